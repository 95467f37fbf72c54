package com.renrenor.simpleapp.mainscreen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.presentation.fragment.SettingsFragment
import com.renrenor.featurewallet.presentation.fragment.StatisticsFragment
import com.renrenor.simpleapp.R
import com.renrenor.simpleapp.mainscreen.di.MainScreenComponent
import javax.inject.Inject

/**
 * The tabs' screens stay in the child fragment manager, shown or hidden, so each tab keeps its
 * own stack while another tab is open.
 */
class BottomBarFragment : SimpleFragment() {

    companion object {
        fun newInstance() = BottomBarFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: BottomBarViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[BottomBarViewModel::class.java]
    }

    private lateinit var diProvider: DiProvider

    override val layoutId: Int = R.layout.fragment_bottom_bar

    override fun inject(diProvider: DiProvider) {
        this.diProvider = diProvider
        MainScreenComponent.init(diProvider).inject(this)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<BottomNavigationView>(R.id.bottomBarNavigation).setOnItemSelectedListener { item ->
            viewModel.onTabSelected(item.itemId)
            true
        }
    }

    override fun subscribe() {
        viewModel.selectedTab.subscribe(viewLifecycleOwner) { tab ->
            requireView().findViewById<BottomNavigationView>(R.id.bottomBarNavigation).menu.findItem(tab.itemId).isChecked = true
            showTab(tab)
        }
    }

    /** A back press goes to the shown tab, whose container walks down its stack. */
    override fun onBackPressed(): Boolean =
        (childFragmentManager.findFragmentByTag(viewModel.selectedTab.value?.name) as? SimpleFragment)?.onBackPressed() == true

    private fun showTab(tab: BottomBarTab) {
        val transaction = childFragmentManager.beginTransaction()
        BottomBarTab.values().filter { it != tab }
            .mapNotNull { childFragmentManager.findFragmentByTag(it.name) }
            .forEach { transaction.hide(it) }
        val fragment = childFragmentManager.findFragmentByTag(tab.name)
        if (fragment == null) transaction.add(R.id.bottomBarContainer, createTab(tab), tab.name)
        else transaction.show(fragment)
        transaction.commitNow()
    }

    private fun createTab(tab: BottomBarTab): Fragment = when (tab) {
        BottomBarTab.WALLET -> diProvider.provideHelloMediator().helloContainer
        BottomBarTab.STATISTICS -> StatisticsFragment.newInstance()
        BottomBarTab.SETTINGS -> SettingsFragment.newInstance()
    }
}
