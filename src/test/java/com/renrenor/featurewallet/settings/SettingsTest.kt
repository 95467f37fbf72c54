/*
 * Drives the settings tab of the main activity under Robolectric: reminders with their interval
 * and time window, the paywall in front of paid features, CSV export through a content URI, the
 * feedback mail and clearing data. Each test seeds the database where needed, opens the tab
 * through settings(), taps with click() and answers dialogs with confirm() or a list row. Results
 * are read back from storage(), the database, the shadow alarm and notification managers and the
 * next started activity. setUp points rates at a closed port so no test reaches a real server, and
 * tearDown clears that property.
 */
package com.renrenor.featurewallet.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TimePicker
import com.renrenor.coredata.database.dto.CategoryDto
import com.renrenor.coreuikit.utils.DateFormat
import com.renrenor.coreuikit.utils.ext.parseTo
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.presentation.fragment.FullVersionFragment
import com.renrenor.featurewallet.presentation.fragment.IntervalType
import com.renrenor.database
import com.renrenor.idle
import com.renrenor.launchMain
import com.renrenor.runSynchronously
import com.renrenor.seedAccount
import com.renrenor.seedConsumption
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import com.renrenor.storage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read asks the shadow AlarmManager again and sees alarms set or cancelled
     * since the last read.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
    /**
     * The file the export is expected to write under filesDir. Its relative path matches the tail
     * of the shared content URI.
     */
    private val csvFile get() = File(app.filesDir, "csv_db/FinanceData.csv")

    @Before
    fun setUp() {
        runSynchronously()
        database()
        // Called with no port, so it points at a free port where nothing listens and any rate
        // request fails.
        useRatesEndpoint()
    }

    @After
    fun tearDown() {
        // Cleared so the closed endpoint does not carry into other test classes.
        System.clearProperty("rates.endpoint")
    }

    /** Paid is set after the start, where billing (unsupported here) has answered unpaid. */
    private fun settings(paid: Boolean): MainScreenActivity = launchMain().apply {
        storage().isFullVersion = paid
        openTab(R.id.bottomBarSettings)
    }

    /**
     * idle() after the click lets work queued on the main looper by the click finish before the
     * test checks dialogs, fragments or storage.
     */
    private fun MainScreenActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Counts FullVersionFragment instances instead of looking only at the top screen, so each
     * blocked action is seen to add its own screen: 1 after reminders, 2 after CSV.
     */
    private fun MainScreenActivity.fullVersionScreens() = supportFragmentManager.fragments.count { it is FullVersionFragment }

    /**
     * Fails with a null pointer if the latest dialog has no button of that kind. Pass
     * BUTTON_NEGATIVE to cancel.
     */
    private fun confirm(button: Int = DialogInterface.BUTTON_POSITIVE) {
        latestAlert().getButton(button).performClick()
        idle()
    }

    /**
     * Searches the view tree depth-first and returns the first TimePicker, or null when there is
     * none. The picker is found by type, not by id.
     */
    private fun View.timePicker(): TimePicker? =
        this as? TimePicker ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).timePicker() } }

    @Test
    fun remindersSwitchIntervalAndWindowAreStoredScheduledAndNotify() {
        val activity = settings(paid = true)
        // Starts with no alarm, so the one found later comes from switching reminders on.
        assertTrue(alarms.isEmpty())
        activity.click(R.id.settingsNotificationButton)
        assertTrue(storage().needNotifications)
        assertTrue(activity.findViewById<View>(R.id.settingsIntervalButton).isShown)
        // Switching on schedules exactly one alarm, repeating at the default one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.single().intervalMs)

        activity.click(R.id.settingsIntervalButton)
        // The month row stores 30 days and reschedules the single alarm at 30 × INTERVAL_DAY =
        // 2,592,000,000 ms, replacing the daily one.
        latestAlert().listView.performItemClick(null, IntervalType.MONTH.position, 0)
        idle()
        assertEquals(30, storage().notificationsIntervalInDay)
        assertEquals(30 * AlarmManager.INTERVAL_DAY, alarms.single().intervalMs)

        activity.click(R.id.settingsTimeButton)
        // Two time dialogs open in turn, the start first and then the end. The start is accepted
        // with the picker's initial time.
        confirm() // start 00:00
        // The end dialog's picker is reached through its window's decor view and set to 23:59
        // before confirming.
        latestAlert().window!!.decorView.timePicker()!!.apply { hour = 23; minute = 59 }
        confirm()
        assertEquals("00:00 - 23:59", activity.text(R.id.settingsTimeView))
        // The end is stored as milliseconds, and formatting them with HH_mm gives back the chosen
        // 23:59.
        assertEquals("23:59", storage().notificationEndMillis.parseTo(DateFormat.HH_mm))

        // Firing the one alarm and idling must post exactly one notification, titled with
        // reminder_title.
        shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).fireAlarm(alarms.single())
        idle()
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals(app.getString(R.string.reminder_title), shadowOf(notification).contentTitle)

        // Tapping the same button again switches reminders off, clears the stored flag and cancels
        // the alarm.
        activity.click(R.id.settingsNotificationButton)
        assertFalse(storage().needNotifications)
        assertTrue(alarms.isEmpty())
    }

    @Test
    fun unpaidRemindersAndCsvExportOpenTheFullVersionScreenInstead() {
        // Unpaid here, so each paid feature must open the full-version screen and leave no trace
        // of its own.
        val activity = settings(paid = false)
        activity.click(R.id.settingsNotificationButton)
        // The switch is checked as well as storage, so the view must not flip on before the
        // paywall steps in.
        assertFalse(activity.findViewById<CompoundButton>(R.id.settingsNotificationSwitch).isChecked)
        assertFalse(storage().needNotifications)
        assertTrue(alarms.isEmpty())
        assertEquals(1, activity.fullVersionScreens())

        activity.click(R.id.settingsCsvButton)
        assertFalse(csvFile.exists())
        // nextStartedActivity is null, so no share chooser was started either.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(2, activity.fullVersionScreens())
    }

    @Test
    fun csvExportWritesOneRowPerConsumptionAndSharesItThroughTheFileProvider() {
        val account = seedAccount("Cash", currency = "USD")
        database().categoryDao().insert(CategoryDto(name = "Food", color = 0, iconType = 0)).blockingAwait()
        // single() relies on Food being the only category. Its id ties both consumptions to it.
        val food = database().categoryDao().get().blockingGet().single().id
        val date = System.currentTimeMillis()
        seedConsumption(account, "-12.50", food, date)
        // Both rows share the same date, so they differ only in amount and must come out in
        // insertion order.
        seedConsumption(account, "100.00", food, date)
        val activity = settings(paid = true)
        activity.click(R.id.settingsCsvButton)

        val day = date.parseTo(DateFormat.dd_MMMM_yyyy)
        // Each row holds the day, category name, account name and amount, ending in a newline. The
        // amount keeps its sign and two decimals as seeded.
        val expected = "$day,Food,Cash,-12.50\n$day,Food,Cash,100.00\n"
        assertEquals(expected, csvFile.readText())
        // The export is shared through a chooser that wraps an ACTION_SEND intent carrying the
        // file as EXTRA_STREAM.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI's path is the same csv_db/FinanceData.csv that csvFile names under filesDir.
        assertEquals("content://com.rocketscience.finance.fileprovider/csv_db/FinanceData.csv", uri.toString())
        // Reading through the content resolver gives the same text, so the URI resolves to the
        // written file.
        assertEquals(expected, app.contentResolver.openInputStream(uri)!!.use { it.reader().readText() })
    }

    @Test
    fun feedbackOpensAMailToTheAddressWithTheSubject() {
        val activity = settings(paid = false)
        activity.click(R.id.settingsMailButton)
        // Works unpaid too. The started intent carries the mail in EXTRA_INTENT: an ACTION_SENDTO
        // intent with a mailto address and a fixed subject.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(Uri.parse("mailto:feedback@mail.example"), mail.data)
        assertEquals("Cashflow", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun clearDataRemovesAccountsCategoriesAndConsumptionsOnlyAfterConfirming() {
        seedConsumption(seedAccount("Cash", currency = "USD"), "5.00")
        database().categoryDao().insert(CategoryDto(name = "Food", color = 0, iconType = 0)).blockingAwait()
        val activity = settings(paid = false)
        // A local function, so each call queries the three tables afresh. It lists the sizes of
        // accounts, categories and consumptions in that order.
        fun counts() = listOf(database().accountDao().get(), database().categoryDao().get(), database().consumptionDao().get()).map { it.blockingGet().size }

        activity.click(R.id.settingsTrashButton)
        // Cancelling must leave all three tables as seeded: 1, 1, 1.
        confirm(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(1, 1, 1), counts())
        activity.click(R.id.settingsTrashButton)
        // Confirming empties all three tables.
        confirm()
        assertEquals(listOf(0, 0, 0), counts())
    }
}
