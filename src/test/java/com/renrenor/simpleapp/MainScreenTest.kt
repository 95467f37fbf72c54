/*
 * Runs the main activity under Robolectric through its top-level flows. These are the launcher
 * start with onboarding, tab switching on the bottom bar with the wallet's own back stack, and the
 * full-version screen with billing. shown() returns whatever sits in the activity's main
 * container. tab() looks a bottom-bar tab up by tag in BottomBarFragment's child fragment manager,
 * so it fails unless the bottom bar is showing and that tab exists. Each step that changes the
 * screen is followed by idle() before the next check.
 */
package com.renrenor.simpleapp

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.coredata.database.dto.AccountDto
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.R as KitR
import com.renrenor.coreuikit.fragments.ContainerFragment
import com.renrenor.coreuikit.onboarding.OnBoardingFragment
import com.renrenor.database
import com.renrenor.featurewallet.R as WalletR
import com.renrenor.featurewallet.presentation.fragment.FullVersionFragment
import com.renrenor.featurewallet.presentation.fragment.NewConsumptionContainerFragment
import com.renrenor.featurewallet.presentation.fragment.SettingsFragment
import com.renrenor.featurewallet.presentation.fragment.StatisticsFragment
import com.renrenor.featurewallet.presentation.fragment.WalletFragment
import com.renrenor.idle
import com.renrenor.launchMain
import com.renrenor.runSynchronously
import com.renrenor.shownTexts
import com.renrenor.simpleapp.mainscreen.BottomBarFragment
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import com.renrenor.storage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun MainScreenActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.mainScreenContainer)

    private fun MainScreenActivity.bar() = findViewById<BottomNavigationView>(R.id.bottomBarNavigation)

    /**
     * Casts shown() to BottomBarFragment and uses !!, so it throws if onboarding or another screen
     * is on top, or if the tag has never been added.
     */
    private fun MainScreenActivity.tab(name: String) = (shown() as BottomBarFragment).childFragmentManager.findFragmentByTag(name)!!

    @Test
    fun launcherShowsOnboardingFirstThenTheBottomBarOnWallet() {
        // The activity is built from the launcher intent rather than with launchMain(), so the
        // start is the one a user gets, with onboarding first.
        runSynchronously()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher intent must resolve to MainScreenActivity itself.
        assertEquals(MainScreenActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainScreenActivity::class.java, launch).setup().get()
        idle()
        assertTrue(activity.shown() is OnBoardingFragment)
        activity.findViewById<View>(KitR.id.kit_onboarding_button).performClick()
        idle()

        assertTrue(activity.shown() is BottomBarFragment)
        val menu = activity.bar().menu
        // The menu has exactly these three titles, in this order.
        assertEquals(listOf("Wallet", "Statistics", "Settings"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(R.id.bottomBarWallet, activity.bar().selectedItemId)
        assertTrue(activity.tab("WALLET").isVisible)
        // Finishing onboarding clears the first-launch flag, so the second launch below goes
        // straight to the bottom bar.
        assertFalse(storage().isFirstLaunch)
        assertTrue(launchMain().shown() is BottomBarFragment)
    }

    @Test
    fun bottomBarSwitchesTabsAndBackWalksDownTheWalletStack() {
        val app = RuntimeEnvironment.getApplication() as SimpleApp
        database().accountDao().insert(AccountDto(name = "Cash", color = 0, currencyCode = "USD", balance = "5.00", typeId = 0, isExcludeFromStatistics = false)).blockingAwait()
        val activity = launchMain()
        val wallet = activity.tab("WALLET") as ContainerFragment
        // The wallet tab must be of the container class the hello mediator provides. It is
        // compared by class, not by instance.
        assertSame(app.diProvider.provideHelloMediator().helloContainer.javaClass, wallet.javaClass)

        activity.bar().selectedItemId = R.id.bottomBarStatistics
        idle()
        // Switching hides the previous tab instead of removing it, as the isHidden checks show.
        assertTrue(activity.tab("STATISTICS") is StatisticsFragment && activity.tab("STATISTICS").isVisible)
        assertTrue(wallet.isHidden)
        activity.bar().selectedItemId = R.id.bottomBarSettings
        idle()
        assertTrue(activity.tab("SETTINGS") is SettingsFragment && activity.tab("SETTINGS").isVisible)
        assertTrue(activity.tab("STATISTICS").isHidden)

        activity.bar().selectedItemId = R.id.bottomBarWallet
        idle()
        val walletScreen = wallet.childFragmentManager.findFragmentById(KitR.id.kit_container) as WalletFragment
        // Pushes the new-consumption screen onto the wallet's own container.
        walletScreen.requireView().findViewById<View>(WalletR.id.walletAddConsumptionButton).performClick()
        idle()
        assertTrue(wallet.childFragmentManager.findFragmentById(KitR.id.kit_container) is NewConsumptionContainerFragment)
        activity.bar().selectedItemId = R.id.bottomBarSettings
        idle()
        activity.bar().selectedItemId = R.id.bottomBarWallet
        idle()
        // After leaving and coming back, the same wallet instance is in place and still shows the
        // pushed screen, so the tab keeps its stack.
        assertSame(wallet, activity.tab("WALLET"))
        assertTrue(wallet.childFragmentManager.findFragmentById(KitR.id.kit_container) is NewConsumptionContainerFragment)

        // The first back pops the wallet's stack to WalletFragment without finishing the activity.
        // Only the second back, with nothing left to pop, finishes it.
        activity.onBackPressed()
        idle()
        assertTrue(wallet.childFragmentManager.findFragmentById(KitR.id.kit_container) is WalletFragment)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fullVersionScreenBuysThroughBillingWhichStaysUnpaidWithoutGooglePlay() {
        // Set true before launch. Billing at start answers unpaid and resets the flag, which the
        // next assert checks.
        storage().isFullVersion = true
        val activity = launchMain()
        assertFalse(storage().isFullVersion)
        // Opens the full-version screen through the activity-scoped AppStateViewModel rather than
        // through a button.
        ViewModelProvider(activity)[AppStateViewModel::class.java].onFullVersionOpenClicked()
        idle()
        val view = (activity.shown() as FullVersionFragment).requireView()
        val buy = view.findViewById<TextView>(WalletR.id.fullVersionBuyButton)
        assertTrue(shownTexts(view).containsAll(listOf("Full version", "Any number of accounts, your own categories, reminders and CSV export.")))
        assertEquals("Full version", buy.text.toString())
        assertTrue(view.findViewById<View>(WalletR.id.fullVersionLoader).isShown)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Counted before the tap, so the check below sees a binding made by the tap itself.
        val bindings = app.boundServiceConnections.size
        buy.performClick()
        idle()
        assertTrue(app.boundServiceConnections.size > bindings)
        // The tap starts the in-app billing bind action. The flag stays false because no purchase
        // completes here.
        assertEquals("com.android.vending.billing.InAppBillingService.BIND", app.peekNextStartedService()!!.action)
        assertFalse(storage().isFullVersion)

        // The screen's back button returns to the bottom bar, which must be visible again.
        view.findViewById<View>(WalletR.id.fullVersionBackButton).performClick()
        idle()
        assertTrue(activity.shown() is BottomBarFragment && activity.shown()!!.isVisible)
    }
}
