/*
 * Runs the wallet settings screen: each choice is written straight into the injected Storage, then
 * shared view models are told so other screens react. setupViews reads Storage to fill the fields
 * and wire listeners, and subscribe links LiveData. A CSV string coming from SettingsViewModel is
 * written to an app-private file and offered through a share chooser, while the statistics loading
 * flag toggles a loader. Turning notifications on and CSV export both depend on
 * Storage.isFullVersion; when it is false the app-state view model is asked to open the
 * full-version flow instead. Notification time is picked in two dialogs, start first, then end.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.akexorcist.snaptimepicker.model.TimeRange
import com.akexorcist.snaptimepicker.model.TimeValue
import com.akexorcist.snaptimepicker.dialog.SnapTimePickerDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.DateFormat
import com.renrenor.coreuikit.utils.ext.doWithTransition
import com.renrenor.coreuikit.utils.ext.drawable
import com.renrenor.coreuikit.utils.ext.parseTo
import com.renrenor.coreuikit.utils.ext.showSnackbar
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.ext.openMail
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.viewmodels.SettingsViewModel
import com.renrenor.featurewallet.presentation.viewmodels.StatisticsViewModel

import kotlinx.android.synthetic.main.fragment_settings.*

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.net.URLConnection
import java.util.Calendar

import javax.inject.Inject

private const val SUBJECT = "Cashflow"

private const val MAIL = "feedback@mail.example"

private const val MILLIS_SECONDS_IN_HOUR = 3600000L

private const val MILLIS_SECONDS_IN_MINUTE = 60000L

private const val FILE_PROVIDER_AUTHORITY = "com.rocketscience.finance.fileprovider"

private const val FILE_FOLDER_NAME = "csv_db"

private const val FILE_NAME = "FinanceData.csv"

class SettingsFragment : SimpleFragment() {

    companion object {
        fun newInstance(): SettingsFragment = SettingsFragment()
    }

    /**
     * Read and written directly by every handler here, so its values are the single source for
     * what the fields display.
     */
    @Inject
    lateinit var storage: Storage

    /**
     * Must be injected before any of the lazy view models below is first read, since each lazy
     * block uses it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override val layoutId: Int = R.layout.fragment_settings

    /**
     * Scoped to this fragment, while the two below are scoped to the activity and so are shared
     * with other screens using the same activity.
     */
    private val viewModel: SettingsViewModel by lazy { ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java) }
    private val statisticsViewModel: StatisticsViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(StatisticsViewModel::class.java) }
    private val appStateViewModel: AppStateViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory).get(AppStateViewModel::class.java) }

    /**
     * Held in a field so the exact same instance can be detached and reattached in
     * onNeedNotificationsClicked.
     */
    private val notificationSwitchListener: (View, Boolean) -> Unit = { _, isChecked -> onNeedNotificationsClicked(isChecked) }

    override fun inject(diProvider: DiProvider) = WalletComponent.init(diProvider).inject(this)

    /**
     * Keeps the list's left, top and right padding and sets the bottom to the system bottom inset
     * plus a fixed extra converted to pixels, so the last rows can scroll clear of the system bar.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        listView.setPadding(
            listView.paddingLeft,
            listView.paddingTop,
            listView.paddingRight,
            insets.systemWindowInsetBottom + 56.toPx
        )
    }

    override fun getSharedViews(): List<View> {
        return listOf(header)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        header.apply {
            setTitle(string(R.string.settings_title))
            setBackground(R.color.colorBackground3)
        }

        // The switch state is restored before its listener is attached, so this initial assignment
        // does not write Storage or notify the app-state view model.
        settingsNotificationSwitch.isChecked = storage.needNotifications
        changeNotificationsBlockVisibility(isVisible = storage.needNotifications)
        // The whole row toggles the switch through performClick, so a row tap takes the same
        // listener path as tapping the switch itself.
        settingsNotificationButton.setOnClickListener { settingsNotificationSwitch.performClick() }
        settingsNotificationSwitch.setOnCheckedChangeListener(notificationSwitchListener)
        settingsIntervalButton.setOnClickListener { onNotificationIntervalClicked() }
        settingsTimeButton.setOnClickListener { onNotificationTimeClicked() }

        settingsCurrencyButton.setOnClickListener { onCurrencyClicked() }

        settingsCsvButton.setOnClickListener { onShareCsvClicked() }
        settingsMailButton.setOnClickListener { openMail(this, MAIL, SUBJECT) }
        settingsTrashButton.setOnClickListener { onTrashClicked() }

        // Fields are filled from stored values; the dialogs update them later without re-reading
        // Storage.
        updateCurrencyField(CurrencyType.get(code = storage.defaultCurrencyCode))
        updateIntervalField(IntervalType.getByInterval(intervalInDay = storage.notificationsIntervalInDay))
        updateTimeField(from = storage.notificationStartMillis, to = storage.notificationEndMillis)
    }

    override fun subscribe() {
        // Only fires after onShareCsvClicked has asked the view model for data, which happens just
        // for full-version users.
        viewModel.shareCsvFile.subscribe(viewLifecycleOwner) { shareDataAsCsv(fileContent = it) }
        statisticsViewModel.isLoading.subscribe(viewLifecycleOwner) { isLoading ->
            view?.doWithTransition { settingsLoader.isVisible = isLoading }
        }
    }

    private fun onTrashClicked() {
        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setTitle(R.string.settings_trash_dialog_title)
            .setMessage(R.string.settings_trash_dialog_message)
            .setPositiveButton(R.string.settings_trash_dialog_positive) { dialog, _ ->
                dialog.dismiss()
                // The snackbar is shown right after the clear request, without waiting for any
                // result from the view model.
                viewModel.onClearDataClicked()
                view?.showSnackbar(string(R.string.settings_trash_success))
            }
            .setNegativeButton(R.string.settings_trash_dialog_negative) { dialog, _ -> dialog.dismiss() }
            .create()
            .apply { show() }
    }

    private fun onShareCsvClicked() {
        // Non-full-version users get the full-version flow instead of an export.
        if (storage.isFullVersion) viewModel.onShareCsvClicked()
        else appStateViewModel.onFullVersionOpenClicked()
    }

    private fun shareDataAsCsv(fileContent: String) {
        // Can be null when writing the file failed, because createFile returns null on
        // IOException.
        val uri = createFile(body = fileContent)
        ShareCompat.IntentBuilder.from(requireActivity())
            .setStream(uri)
            .setType(URLConnection.guessContentTypeFromName(FILE_NAME))
            .startChooser()
    }

    /**
     * Writes body to one fixed file under the app's files directory, replacing earlier contents
     * because FileWriter truncates, and returns a FileProvider content URI for it.
     */
    private fun createFile(body: String): Uri? {
        var uri: Uri? = null
        try {
            val extStorageDirectory = requireContext().filesDir.toString()
            val folder = File(extStorageDirectory, FILE_FOLDER_NAME)
            // mkdirs creates any missing parent folders; it is skipped when the folder already
            // exists.
            if (!folder.exists()) folder.mkdirs()
            val file = File(folder, FILE_NAME)
            val writer = FileWriter(file)
            writer.append(body)
            writer.flush()
            writer.close()
            // A content URI lets the receiving app read the file through the provider instead of
            // needing direct file access.
            uri = FileProvider.getUriForFile(
                requireContext(),
                FILE_PROVIDER_AUTHORITY,
                file
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return uri
    }

    private fun onNeedNotificationsClicked(isChecked: Boolean) {
        // Without the detach/reattach below, setting false would re-enter this method with false,
        // writing needNotifications = false and notifying the app-state view model a second time.
        if (isChecked && !storage.isFullVersion) {
            // Uncheck the switch without triggering the listener again
            settingsNotificationSwitch.setOnCheckedChangeListener(null)
            settingsNotificationSwitch.isChecked = false
            settingsNotificationSwitch.setOnCheckedChangeListener(notificationSwitchListener)
            appStateViewModel.onFullVersionOpenClicked()
        } else {
            // Storage is updated before the notification is sent, so listeners reading Storage see
            // the new value.
            storage.needNotifications = isChecked
            appStateViewModel.onNotificationsStateChanged()
            changeNotificationsBlockVisibility(isVisible = isChecked)
        }
    }

    private fun changeNotificationsBlockVisibility(isVisible: Boolean) {
        // All four views change inside one transition, so the interval and time rows with their
        // dividers appear or disappear together.
        view?.doWithTransition {
            settingsIntervalButton.isVisible = isVisible
            settingsTimeButton.isVisible = isVisible
            settingsDivider1.isVisible = isVisible
            settingsDivider2.isVisible = isVisible
        }
    }

    private fun onNotificationIntervalClicked() {
        // Labels follow IntervalType.values() order, and the tapped index goes back through
        // IntervalType.get to choose the type.
        val items = IntervalType.values().map { string(it.nameId) }.toTypedArray()

        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setTitle(R.string.settings_interval_dialog_header)
            .setItems(items) { dialog, index ->
                val intervalType = IntervalType.get(position = index)
                updateIntervalField(type = intervalType)
                // The label is updated before saving, and the app-state view model is notified
                // only after Storage holds the new interval.
                storage.notificationsIntervalInDay = intervalType.intervalInDay
                appStateViewModel.onNotificationsStateChanged()
                dialog.dismiss()
            }
            .create()
            .apply { show() }
    }

    private fun onNotificationTimeClicked() {
        showStartTimePicker()
    }

    private fun showStartTimePicker() {
        SnapTimePickerDialog.Builder().apply {
            setTitle(R.string.settings_time_dialog_header_start)
        }.build().apply {
            // The end picker opens only after a start time is chosen; dismissing this dialog
            // leaves the stored times unchanged.
            setListener { startHours, startMinute -> showEndTimePicker(startHours, startMinute) }
        }.show(childFragmentManager, tag)
    }

    private fun showEndTimePicker(startHours: Int, startMinute: Int) {
        SnapTimePickerDialog.Builder().apply {
            // The end can't be earlier than the start: picking 09:30 limits the end choice to
            // 09:30 through 23:59.
            setSelectableTimeRange(TimeRange(TimeValue(startHours, startMinute), TimeValue(23, 59)))
            setTitle(R.string.settings_time_dialog_header_end)
        }.build().apply {
            // Calendar.getInstance starts from the current date and time, and only hour and minute
            // are replaced, so both values keep today's date plus the current seconds and
            // milliseconds.
            setListener { endHours, endMinute ->
                Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, startHours)
                    set(Calendar.MINUTE, startMinute)
                }.also { calendar ->
                    Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, endHours)
                        set(Calendar.MINUTE, endMinute)
                    }.also { calendarEnd ->

                        storage.notificationStartMillis = calendar.timeInMillis
                        // Both values are saved before the field is refreshed and before
                        // notifying, so readers of Storage see the new range.
                        storage.notificationEndMillis = calendarEnd.timeInMillis

                        updateTimeField(from = calendar.timeInMillis, to = calendarEnd.timeInMillis)
                        appStateViewModel.onNotificationsStateChanged()
                    }
                }
            }
        }.show(childFragmentManager, tag)
    }

    private fun onCurrencyClicked() {
        // Taken once, so the index passed to the click handler maps to the same array whose
        // display names were shown.
        val items = CurrencyType.values()
        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setTitle(R.string.new_account_currency_dialog_title)
            .setItems(items.map { it.displayName }.toTypedArray()) { dialog, index ->
                val type = items[index]
                // Saved before onDefaultCurrencyChanged so statistics can read the new default
                // code from Storage.
                storage.defaultCurrencyCode = type.currencyCode
                updateCurrencyField(type)
                statisticsViewModel.onDefaultCurrencyChanged()
                dialog.dismiss()
            }
            .create().apply { show() }
    }

    private fun updateCurrencyField(currency: CurrencyType) {
        // Shows the currency code, not the display name used in the picker.
        settingsCurrencyView.text = currency.currencyCode
    }

    private fun updateIntervalField(type: IntervalType) {
        settingsIntervalView.text = string(type.nameId)
    }

    /**
     * Shows the stored start and end millis as two HH_mm times joined by " - ".
     */
    private fun updateTimeField(from: Long, to: Long) {
        settingsTimeView.text = String.format(
            "%s - %s",
            from.parseTo(DateFormat.HH_mm),
            to.parseTo(DateFormat.HH_mm)
        )
    }
}
