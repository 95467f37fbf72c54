package com.renrenor.featurewallet.presentation.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.renrenor.coreuikit.adapters.RadioViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleBottomSheetDialogFragment
import com.renrenor.coreuikit.utils.ext.doOnClick
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.viewmodels.DateType
import com.renrenor.featurewallet.presentation.viewmodels.StatisticsViewModel
import kotlinx.android.synthetic.main.fragment_statistics_filter.*
import java.util.Calendar
import java.util.TimeZone
import javax.inject.Inject

/**
 * The filter sheet over the activity's StatisticsViewModel: the account and the date type change
 * the view model at once, Apply rebuilds the charts.
 */
class StatisticsFilterFragment : SimpleBottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: StatisticsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(StatisticsViewModel::class.java)
    }

    override val layoutId: Int = R.layout.fragment_statistics_filter
    override val needWrapContent: Boolean = true

    override fun inject(diProvider: DiProvider) = WalletComponent.init(diProvider).inject(this)

    override fun setupViews(savedInstanceState: Bundle?) {
        statisticsFilterAccountsList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        statisticsFilterDateTypeButton.populate(DateType.values().map { string(it.nameId) })
        statisticsFilterDateTypeButton.setOnTabSelectHandler { position -> viewModel.onDateTypeSelected(position) }
        statisticsFilterDateView.doOnClick { showDatePicker() }
        statisticsFilterApplyButton.doOnClick {
            viewModel.onFilterApplied()
            dismiss()
        }
    }

    override fun subscribe() {
        viewModel.smallAccountList.subscribe(viewLifecycleOwner) {
            statisticsFilterAccountsList.adapter = RadioViewTypesAdapter(it)
        }
        viewModel.selectedDate.subscribe(viewLifecycleOwner) { state ->
            statisticsFilterDateTypeButton.setSelected(state.position, false)
            statisticsFilterDateView.isVisible = state.needCalendar
            statisticsFilterDateView.text = state.value
        }
    }

    /**
     * One day is a range that starts and ends on it.
     */
    private fun showDatePicker() {
        MaterialDatePicker.Builder.dateRangePicker().build().apply {
            addOnPositiveButtonClickListener { selection ->
                val start = selection.first ?: return@addOnPositiveButtonClickListener
                val end = selection.second
                if (end == null || end == start) {
                    viewModel.onDateSelected(localDay(start))
                } else {
                    viewModel.onDateRangeSelected(localDay(start), localDay(end))
                }
            }
        }.show(childFragmentManager, null)
    }

    /**
     * The picker answers the UTC midnight of a day; this is the same day in the local time zone.
     */
    private fun localDay(utcMillis: Long): Calendar {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = utcMillis }
        return Calendar.getInstance().apply {
            clear()
            set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        }
    }

    companion object {
        fun newInstance() = StatisticsFilterFragment()
    }
}
