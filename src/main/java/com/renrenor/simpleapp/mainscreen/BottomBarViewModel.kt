package com.renrenor.simpleapp.mainscreen

import androidx.annotation.IdRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrenor.simpleapp.R
import javax.inject.Inject

/**
 * The bottom bar's tabs in menu order; the Wallet tab opens first.
 */
enum class BottomBarTab(@IdRes val itemId: Int) {
    WALLET(R.id.bottomBarWallet),
    STATISTICS(R.id.bottomBarStatistics),
    SETTINGS(R.id.bottomBarSettings)
}

class BottomBarViewModel @Inject constructor() : ViewModel() {

    private val mutableSelectedTab = MutableLiveData(BottomBarTab.WALLET)
    val selectedTab: LiveData<BottomBarTab> = mutableSelectedTab

    fun onTabSelected(@IdRes itemId: Int) {
        val tab = BottomBarTab.values().firstOrNull { it.itemId == itemId } ?: return
        if (tab != mutableSelectedTab.value) mutableSelectedTab.value = tab
    }
}
