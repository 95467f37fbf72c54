// Stand-in for com.akexorcist:snap-time-picker's SnapTimePickerDialog (the library is not served on
// Maven Central): a DialogFragment with an android TimePicker (24 h) that keeps the chosen time
// inside the selectable range and hands it to the listener when OK is pressed.
package com.akexorcist.snaptimepicker.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.akexorcist.snaptimepicker.model.TimeRange
import com.akexorcist.snaptimepicker.model.TimeValue

private const val TITLE_KEY = "TITLE_KEY"
private const val RANGE_KEY = "RANGE_KEY"

class SnapTimePickerDialog : DialogFragment() {

    private var listener: ((hour: Int, minute: Int) -> Unit)? = null

    fun setListener(listener: (hour: Int, minute: Int) -> Unit) {
        this.listener = listener
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val range = arguments?.getSerializable(RANGE_KEY) as TimeRange?
            ?: TimeRange(TimeValue(0, 0), TimeValue(23, 59))
        val picker = TimePicker(requireContext()).apply {
            setIs24HourView(true)
            currentHour = range.start.hour
            currentMinute = range.start.minute
            setOnTimeChangedListener { view, hour, minute ->
                val chosen = TimeValue(hour, minute).minutesOfDay
                val kept = if (chosen < range.start.minutesOfDay) range.start
                else if (chosen > range.end.minutesOfDay) range.end else null
                kept?.let {
                    view.currentHour = it.hour
                    view.currentMinute = it.minute
                }
            }
        }
        return AlertDialog.Builder(requireContext()).apply {
            arguments?.getInt(TITLE_KEY)?.takeIf { it != 0 }?.let { setTitle(it) }
            setView(picker)
            setPositiveButton(android.R.string.ok) { _, _ -> listener?.invoke(picker.currentHour, picker.currentMinute) }
            setNegativeButton(android.R.string.cancel, null)
        }.create()
    }

    class Builder {
        @StringRes
        private var title: Int = 0
        private var range: TimeRange? = null

        fun setTitle(@StringRes title: Int) = apply { this.title = title }

        fun setSelectableTimeRange(range: TimeRange) = apply { this.range = range }

        fun build() = SnapTimePickerDialog().apply {
            arguments = bundleOf(TITLE_KEY to title, RANGE_KEY to range)
        }
    }
}
