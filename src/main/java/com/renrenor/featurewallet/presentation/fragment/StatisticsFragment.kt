/*
 * Shows spending statistics as a pie chart, a bar chart and a list of line charts, with a tab
 * switch for the consumption type and a filter menu in the header. `setupViews` configures each
 * widget once. `subscribe` then pushes each view-model state into its chart and, for the bar and
 * line charts, switches between the chart and its empty placeholder using `hasData`. User input
 * goes only to the view model, which answers through the observed streams; for example,
 * `showFilterDialog` opens the filter sheet.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.doWithTransition
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.viewmodels.BarChartState
import com.renrenor.featurewallet.presentation.viewmodels.ConsumptionsType
import com.renrenor.featurewallet.presentation.viewmodels.LineChartState
import com.renrenor.featurewallet.presentation.viewmodels.PieChartState
import com.renrenor.featurewallet.presentation.viewmodels.StatisticsViewModel
import kotlinx.android.synthetic.main.fragment_statistics.view.*
import javax.inject.Inject

class StatisticsFragment : SimpleFragment() {

    companion object {
        fun newInstance() = StatisticsFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Lazy, so the factory is read on first use, after `inject` has filled it. Scoped to the
     * activity, so this fragment and any other screen of that activity asking for the same class
     * share one instance.
     */
    private val viewModel: StatisticsViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(StatisticsViewModel::class.java)
    }

    override val layoutId: Int = R.layout.fragment_statistics

    override fun inject(diProvider: DiProvider) = WalletComponent.init(diProvider).inject(this)

    override fun getSharedViews(): List<View> = listOf(requireView().header)

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().header.apply {
            setTitle(string(R.string.statistics_title))
            setBackground(R.color.colorBackground4)
            inflateMenu(R.menu.menu_filter) { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_filter -> {
                        viewModel.onFiltersClicked()
                    }
                }
                // Returns true for every menu item, not only the filter action.
                true
            }
        }
        requireView().statisticsSectionButton.apply {
            // Tabs are labelled in `ConsumptionsType` declaration order, so a tab position passed
            // to `onConsumptionsTypeClicked` indexes that same order.
            populate(ConsumptionsType.values().map { string(it.nameId) })
            setOnTabSelectHandler { position -> viewModel.onConsumptionsTypeClicked(position) }
        }
        requireView().statisticsPieChart.apply {
            setChartRotationEnabled(false)
        }
        requireView().statisticsBarChart.apply {
            // Axis labels are shortened: 750 stays "750", 2500 becomes "2k" (integer division),
            // 1_500_000 becomes "1kk", and negative or larger values print as the plain integer.
            labelsFormatter = ChartLabelFormatter
        }
        requireView().statisticsLinesChart.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
        }
    }

    override fun subscribe() {
        viewLifecycleOwner.run {
            subscribe(viewModel.consumptionsType, this) { state ->
                requireView().statisticsSectionButton.setSelected(state.position, false)
            }
            subscribe(viewModel.pieChartData, this) { state ->
                setupPieChart(state)
            }
            subscribe(viewModel.barChartData, this) { state ->
                setupBarChart(state)
            }
            subscribe(viewModel.linesChartData, this) { state ->
                setupLinesChart(state)
            }
            subscribe(viewModel.showFilterDialog, this) {
                showFilterDialog()
            }
            subscribe(viewModel.isLoading, this) { isLoading ->
                view?.apply {
                    doWithTransition {
                        requireView().statisticsLoader.isVisible = isLoading
                    }
                }
            }
        }
    }

    private fun setupPieChart(state: PieChartState) {
        // The whole pie section is hidden when there is no data; there is no separate empty view
        // as there is for the other two charts.
        requireView().statisticsPieChartLayout.isVisible = state.hasData
        requireView().statisticsPieChartAmountView.text = state.balance
        requireView().statisticsPieChart.setPieChartData(state.data)
    }

    private fun setupBarChart(state: BarChartState) {
        requireView().statisticsBarChartEmptyView.isVisible = !state.hasData
        requireView().statisticsBarChart.apply {
            isVisible = state.hasData
            // Passes the new data through the chart's `animate` call.
            animate(state.data)
        }
    }

    private fun setupLinesChart(state: LineChartState) {
        requireView().statisticsLinesChartEmptyView.isVisible = !state.hasData
        requireView().statisticsLinesChart.apply {
            isVisible = state.hasData
            // Builds a fresh adapter for every state instead of updating the previous one.
            adapter = ViewTypesAdapter(state.data)
        }
    }

    private fun showFilterDialog() {
        // Shown on the child fragment manager without a tag, so the dialog belongs to this
        // fragment.
        StatisticsFilterFragment
            .newInstance()
            .show(childFragmentManager, null)
    }
}
