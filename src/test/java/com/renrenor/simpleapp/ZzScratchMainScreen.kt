package com.renrenor.simpleapp

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.coredata.database.Storage
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZzScratchMainScreen {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (!v.isShown) return out
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) (0 until v.childCount).forEach { texts(v.getChildAt(it), out) }
        return out
    }
    @Test
    fun flow() {
        val app = RuntimeEnvironment.getApplication()
        val storage = Storage(app)
        storage.needNotifications = true
        val controller = Robolectric.buildActivity(MainScreenActivity::class.java).setup()
        val a = controller.get(); idle()
        val am = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        println("ALARM: " + shadowOf(am).nextScheduledAlarm?.let { java.util.Date(it.triggerAtTime).toString() + " every " + it.interval })
        a.findViewById<View>(com.renrenor.coreuikit.R.id.kit_onboarding_button).performClick(); idle()
        println("AFTER ONBOARDING: " + texts(a.window.decorView))
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomBarNavigation)
        nav.selectedItemId = R.id.bottomBarStatistics; idle()
        println("STATS: " + texts(a.window.decorView))
        nav.selectedItemId = R.id.bottomBarSettings; idle()
        println("SETTINGS: " + texts(a.window.decorView))
        nav.selectedItemId = R.id.bottomBarWallet; idle()
        println("WALLET: " + texts(a.window.decorView))
        println("FRAGMENTS: " + a.supportFragmentManager.fragments.map { f -> f.javaClass.simpleName + f.childFragmentManager.fragments.map { it.javaClass.simpleName + "(hidden=" + it.isHidden + ")" + it.childFragmentManager.fragments.map { c -> c.javaClass.simpleName } } })
        val wc = a.supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as com.renrenor.coreuikit.fragments.ContainerFragment
        wc.show(com.renrenor.featurewallet.presentation.fragment.StatisticsFragment.newInstance()); idle()
        nav.selectedItemId = R.id.bottomBarSettings; idle(); nav.selectedItemId = R.id.bottomBarWallet; idle()
        println("PUSHED: " + wc.childFragmentManager.fragments.map { it.javaClass.simpleName } + wc.childFragmentManager.backStackEntryCount)
        a.onBackPressed(); idle()
        println("POPPED: " + wc.childFragmentManager.fragments.map { it.javaClass.simpleName } + wc.childFragmentManager.backStackEntryCount + " finishing=" + a.isFinishing)
        storage.notificationStartMillis = System.currentTimeMillis() - 3600000; storage.notificationEndMillis = System.currentTimeMillis() + 3600000
        com.renrenor.simpleapp.notification.ReminderReceiver().onReceive(app, android.content.Intent(com.renrenor.simpleapp.notification.ReminderReceiver.ACTION_REMIND)); idle()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        println("NOTIFS: " + shadowOf(nm).allNotifications.map { shadowOf(it).contentTitle.toString() + "/" + shadowOf(it).contentText })
        val recreated = controller.recreate().get(); idle()
        println("RECREATED: " + recreated.supportFragmentManager.fragments.map { f -> f.javaClass.simpleName + f.childFragmentManager.fragments.map { it.javaClass.simpleName + "(hidden=" + it.isHidden + ")" } })
        val appState = androidx.lifecycle.ViewModelProvider(recreated)[com.renrenor.coreuikit.AppStateViewModel::class.java]
        appState.onFullVersionOpenClicked(); idle()
        println("FULL: " + recreated.supportFragmentManager.fragments.map { it.javaClass.simpleName + "(hidden=" + it.isHidden + ")" })
        recreated.onBackPressed(); idle()
        println("AFTER BACK: " + recreated.supportFragmentManager.fragments.map { it.javaClass.simpleName + "(hidden=" + it.isHidden + ")" })
        recreated.onBackPressed(); idle()
        println("FINISHING: " + recreated.isFinishing)
    }
}
