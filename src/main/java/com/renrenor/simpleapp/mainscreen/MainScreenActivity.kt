package com.renrenor.simpleapp.mainscreen

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.activity.BillingActivity
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.onboarding.OnBoardingFragment
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiApp
import com.renrenor.featurewallet.presentation.fragment.FullVersionFragment
import com.renrenor.simpleapp.R
import com.renrenor.simpleapp.mainscreen.di.MainScreenComponent
import com.renrenor.simpleapp.notification.AlarmHelper
import javax.inject.Inject

class MainScreenActivity : BillingActivity() {

    @Inject
    lateinit var alarmHelper: AlarmHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /** Made here first, so every screen that asks the activity's store gets this one. */
    private val appStateViewModel: AppStateViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[AppStateViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MainScreenComponent.init((application as DiApp).diProvider).inject(this)
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_main_screen)
        if (savedInstanceState == null) {
            showScreen(if (appStateViewModel.needOnBoarding) OnBoardingFragment.newInstance() else BottomBarFragment.newInstance())
        }
        alarmHelper.updateReminder(this)

        appStateViewModel.onBoardingFinished.subscribe(this) { showScreen(BottomBarFragment.newInstance()) }
        appStateViewModel.openFullVersionScreen.subscribe(this) { openFullVersionScreen() }
        appStateViewModel.notificationsStateChanged.subscribe(this) {
            if (alarmHelper.updateReminder(this) && Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
        }
    }

    /** The shown screen (the bottom bar routes it into the open tab's container) goes first. */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val shown = supportFragmentManager.findFragmentById(R.id.mainScreenContainer) as? SimpleFragment
        if (shown?.onBackPressed() != true) super.onBackPressed()
    }

    private fun showScreen(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainScreenContainer, fragment)
            .commit()
    }

    /** Laid over the shown screen, which keeps its state; back closes it. */
    private fun openFullVersionScreen() {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentById(R.id.mainScreenContainer)?.let { transaction.hide(it) }
        transaction.add(R.id.mainScreenContainer, FullVersionFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }
}
