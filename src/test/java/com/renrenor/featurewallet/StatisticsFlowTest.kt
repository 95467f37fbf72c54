/*
 * Runs the statistics tab against a local rates server and consumptions in two currencies over
 * several dates, checking the pie total, bar data and per-category lines. rates starts the server
 * and points the app at it through a system property before each scenario, and stop undoes both.
 * Data is seeded after the tab opens, then idle() or an applied filter rebuilds the charts, driven
 * through the filter sheet in one scenario and straight through StatisticsViewModel in another.
 * With these rates the 108 USD card income counts as 100€, which every converted total below
 * relies on.
 */
package com.renrenor.featurewallet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.all
import com.renrenor.coreuikit.utils.ext.resetToDay
import com.renrenor.coreuikit.views.SectionButton
import com.renrenor.featurewallet.presentation.fragment.StatisticsFilterFragment
import com.renrenor.featurewallet.presentation.viewmodels.StatisticsViewModel
import com.renrenor.database
import com.renrenor.idle
import com.renrenor.launchMain
import com.renrenor.seedAccount
import com.renrenor.seedConsumption
import com.renrenor.shownTexts
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import com.renrenor.storage
import com.sun.net.httpserver.HttpServer
import lecho.lib.hellocharts.view.PieChartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ratesserver.RatesServer
import java.text.DateFormatSymbols
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StatisticsFlowTest {

    private lateinit var server: HttpServer
    private val today = Calendar.getInstance().resetToDay()
    /**
     * Always another month of this year: 1 January, or 1 February when today is in January.
     */
    private val otherMonth = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, if (today[Calendar.MONTH] == 0) 1 else 0) }
    private val lastYear = (today.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
    /**
     * Card's id, set by seed() and reused to add a zero-amount row.
     */
    private var card = 0L

    @Before
    fun rates() {
        // Port 0 lets the system pick a free port, which the endpoint property then names.
        server = RatesServer.start(0)
        System.setProperty("rates.endpoint", "http://localhost:${server.address.port}/")
        storage().defaultCurrencyCode = "EUR"
        database()
    }

    @After
    fun stop() {
        // Cleared so that only the next scenario's own server on its own port is used.
        System.clearProperty("rates.endpoint")
        server.stop(0)
    }

    /** Card (USD): +108 Salary today. Cash (EUR): +50 Transfers and -20 Shopping today, +30 Salary another month, +999 Salary last year. */
    private fun seed() {
        card = seedAccount("Card", "0.00", "USD")
        val cash = seedAccount("Cash", "0.00", "EUR")
        // Category ids -6, -8 and -4 show as Salary, Transfers and Shopping.
        seedConsumption(card, "108.00", -6, today.timeInMillis)
        seedConsumption(cash, "50.00", -8, today.timeInMillis)
        seedConsumption(cash, "-20.00", -4, today.timeInMillis)
        seedConsumption(cash, "30.00", -6, otherMonth.timeInMillis)
        seedConsumption(cash, "999.00", -6, lastYear.timeInMillis)
    }

    /** Data is seeded after this: with synchronous schedulers the view model's first load ends inside its init, before the empty states it then posts. */
    private fun openStatistics(): MainScreenActivity = launchMain().also {
        it.v<BottomNavigationView>(R.id.bottomBarNavigation).selectedItemId = R.id.bottomBarStatistics
        idle()
    }

    /**
     * Null while the pie layout is hidden, else the total text next to the chart.
     */
    private fun MainScreenActivity.pieTotal() = v<View>(R.id.statisticsPieChartLayout).takeIf { it.isShown }?.let { v<TextView>(R.id.statisticsPieChartAmountView).text.toString() }
    /**
     * The activity-scoped instance; the checks rely on it being the one the statistics screen
     * drives.
     */
    private fun MainScreenActivity.viewModel() = ViewModelProvider(this)[StatisticsViewModel::class.java]

    private fun MainScreenActivity.lines(): List<Pair<List<String>, Float>> {
        val list = v<RecyclerView>(R.id.statisticsLinesChart)
        // UNSPECIFIED height lets every row lay out, so childCount covers all lines.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        // Each line pairs its texts with the progress bar's weight, its percentage share.
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            shownTexts(row) to (row.findViewById<View>(R.id.lineChartItemProgressView).layoutParams as LinearLayout.LayoutParams).weight
        }
    }

    @Test
    fun statisticsShowEmptyViewsThenChartsPerTypeInDefaultCurrency() {
        val activity = openStatistics()
        assertEquals(null, activity.pieTotal())
        assertTrue(activity.v<View>(R.id.statisticsBarChartEmptyView).isShown)
        assertTrue(activity.v<View>(R.id.statisticsLinesChartEmptyView).isShown)

        seed(); idle()
        // The default span is this year: Salary 100 + 30 and Transfers 50 make 180€; last year's
        // 999 is out.
        assertEquals("180.00€", activity.pieTotal())
        assertEquals(2, activity.v<PieChartView>(R.id.statisticsPieChart).pieChartData.values.size)
        assertFalse(activity.v<View>(R.id.statisticsBarChartEmptyView).isShown)
        val months = DateFormatSymbols.getInstance().shortMonths
        val bars = activity.viewModel().barChartData.value!!.data
        assertEquals(12, bars.size)
        // Bars are keyed by short month name and sum income: 100 + 50 this month, 30 in the other.
        assertEquals(150f, bars[months[today[Calendar.MONTH]]]!!, 0.01f)
        assertEquals(30f, bars[months[otherMonth[Calendar.MONTH]]]!!, 0.01f)
        // Shares are rounded: 130/180 = 72.2% gives 72, and 50/180 = 27.8% gives 28.
        assertEquals(listOf(listOf("Salary", "130.00€") to 72f, listOf("Transfers", "50.00€") to 28f), activity.lines())

        // The second section child switches to expenses, leaving today's -20 Shopping.
        activity.v<SectionButton>(R.id.statisticsSectionButton).getChildAt(1).performClick(); idle()
        assertEquals("-20.00€", activity.pieTotal())
        assertEquals(listOf(listOf("Shopping", "-20.00€") to 100f), activity.lines())
    }

    @Test
    fun filterByAccountAndMonthRebuildsOnApply() {
        val activity = openStatistics()
        seed()
        fun openFilter(): View {
            activity.v<View>(R.id.header).firstToolbar().menu.performIdentifierAction(R.id.action_filter, 0); idle()
            // last() so that a reopened filter reads its newest sheet rather than an earlier one.
            return activity.supportFragmentManager.all().filterIsInstance<StatisticsFilterFragment>().last().requireView()
        }

        var sheet = openFilter()
        val accounts = sheet.findViewById<RecyclerView>(R.id.statisticsFilterAccountsList)
        accounts.clickAt(1)
        assertEquals("180.00€", activity.pieTotal()) // nothing changes before Apply
        sheet.findViewById<View>(R.id.statisticsFilterApplyButton).performClick(); idle()
        // One account is totalled in its own currency, 108.00$ unconverted.
        assertEquals("108.00$", activity.pieTotal())

        sheet = openFilter()
        sheet.findViewById<RecyclerView>(R.id.statisticsFilterAccountsList).clickAt(0)
        assertEquals(listOf("All accounts", "Card", "Cash"), shownTexts(sheet.findViewById(R.id.statisticsFilterAccountsList)))
        sheet.findViewById<SectionButton>(R.id.statisticsFilterDateTypeButton).getChildAt(1).performClick()
        assertFalse(sheet.findViewById<View>(R.id.statisticsFilterDateView).isShown)
        sheet.findViewById<View>(R.id.statisticsFilterApplyButton).performClick(); idle()
        // The second date type limits to this month: 100 + 50, and the other month's 30 drops.
        assertEquals("150.00€", activity.pieTotal())
    }

    @Test
    fun statisticsRulesFilterByCustomDayRangeAndType() {
        val activity = openStatistics()
        seed()
        // A zero Salary row today, to show that zero amounts count as neither income nor expense.
        seedConsumption(card, "0.00", -6, today.timeInMillis)
        val viewModel = activity.viewModel()
        viewModel.onDateTypeSelected(2)
        assertEquals("180.00€", activity.pieTotal()) // choosing the type alone does not rebuild
        viewModel.onFilterApplied()
        // Type 2 needs chosen dates; without them nothing is filtered, 100 + 50 + 30 + 999 = 1
        // 179.
        assertEquals("not filtered without dates", "1 179.00€", activity.pieTotal())
        viewModel.onDateSelected(today.clone() as Calendar)
        viewModel.onFilterApplied()
        // Only today: 100 + 50.
        assertEquals("150.00€", activity.pieTotal())
        viewModel.onDateRangeSelected(lastYear.clone() as Calendar, otherMonth.clone() as Calendar)
        viewModel.onFilterApplied()
        // Last year's 999 sits on the start and the other month's 30 on the end, giving 1 029€; in
        // January the end is 1 February, after today, so today's 150 joins and gives 1 179€.
        assertEquals("bounds inclusive", if (otherMonth.before(today)) "1 029.00€" else "1 179.00€", activity.pieTotal())
        viewModel.onConsumptionsTypeClicked(1)
        // Switching type rebuilds at once; the only expense, today's -20, is inside the range only
        // in January, and otherwise the pie hides.
        assertEquals(if (otherMonth.before(today)) null else "-20.00€", activity.pieTotal())
        viewModel.onDateTypeSelected(2)
        assertEquals(null, viewModel.selectedStartDate)
        viewModel.onFilterApplied()
        assertEquals("zero amounts count as neither type", "-20.00€", activity.pieTotal())
        viewModel.onConsumptionsTypeClicked(0)
        // Unfiltered income: Salary 100 + 30 + 999 = 1 129 of 1 179 is 95.8%, rounded to 96;
        // Transfers is 4.2%, rounded to 4.
        assertEquals(listOf(listOf("Salary", "1 129.00€") to 96f, listOf("Transfers", "50.00€") to 4f), activity.lines())
    }
}
