/*
 * Loads exchange rates, categories, accounts and consumptions in turn, then turns the consumptions
 * into pie, bar and line chart states. The load runs as a chain: loadCurrencies, loadCategories,
 * loadAccounts, loadConsumptions, then updateAllData. The isSubscribed flags stop a later query
 * from being opened a second time if an earlier one emits again. Filter state lives in fields
 * (account, revenue or expense, date type and custom dates), and every sum is converted into the
 * currency from getCurrency. Charts are recomputed only in updateAllData, which the date callbacks
 * do not call themselves.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import android.content.res.Resources

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.Storage
import com.renrenor.coredata.network.observer.SimpleCompletableObserver
import com.renrenor.coreuikit.utils.CalendarWrapper
import com.renrenor.coreuikit.utils.DateFormat
import com.renrenor.coreuikit.utils.ext.TODAY
import com.renrenor.coreuikit.utils.ext.parseTo
import com.renrenor.coreuikit.utils.ext.resetToDay
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.coreuikit.viewmodels.livedata.SimpleAction
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.CurrencyRepository
import com.renrenor.featurewallet.data.format
import com.renrenor.featurewallet.data.mapper.AccountMapper
import com.renrenor.featurewallet.data.mapper.CategoryMapper
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.data.model.ConsumptionModel
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.presentation.view.LineChartItem
import com.renrenor.featurewallet.presentation.view.SmallAccountItem

import io.reactivex.CompletableObserver
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.roundToInt

import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue

/**
 * Selects all accounts at once; isValidByAccountId lets every consumption through, and getCurrency
 * uses the stored default currency.
 */
private const val ALL_ACCOUNT_ID = -1L

class StatisticsViewModel @Inject constructor(
    private val database: AppDatabase,
    private val accountMapper: AccountMapper,
    private val categoryMapper: CategoryMapper,
    private val consumptionMapper: ConsumptionMapper,
    private val resources: Resources,
    private val repository: CurrencyRepository,
    private val storage: Storage
) : SimpleRxViewModel() {

    /**
     * Each flag is set when its query is subscribed, not when its data arrives.
     */
    private var isSubscribedOnAccounts = false
    private var isSubscribedOnConsumptions = false

    /**
     * Read by isValidByDate only when the date type is CUSTOM. onDateTypeSelected clears both
     * dates; onDateSelected sets only the start date.
     */
    var selectedStartDate: Calendar? = null
    var selectedEndDate: Calendar? = null

    private val _smallAccountListLiveData by lazy { MutableLiveData<List<SmallAccountItem>>() }
    private val _selectedConsumptionsTypeLiveData by lazy { MutableLiveData<ConsumptionsType>() }
    private val _selectedDateLiveData by lazy { MutableLiveData<SelectedDateState>() }
    private val _pieChartDataLiveData by lazy { MutableLiveData<PieChartState>() }
    private val _barChartDataLiveData by lazy { MutableLiveData<BarChartState>() }
    private val _linesChartDataLiveData by lazy { MutableLiveData<LineChartState>() }
    private val _isLoadingLiveData by lazy { MutableLiveData<Boolean>() }
    private val _showFilterDialogAction: ActionLiveData<SimpleAction> by lazy { ActionLiveData() }

    /**
     * Caches filled by the load chain. allConsumptions is mapped against the accounts and
     * categories held at the moment it arrives.
     */
    private var accounts: List<AccountModel> = emptyList()
    private var categories: List<CategoryModel> = emptyList()
    private var allConsumptions: List<ConsumptionModel> = emptyList()

    /**
     * Defaults: all accounts, revenue, current year.
     */
    private var selectedAccountId = ALL_ACCOUNT_ID
    private var selectedConsumptionsType = ConsumptionsType.REVENUE
    private var selectedDateType = DateType.YEAR

    /**
     * Fixed when the view model is built, so the YEAR and MONTH filters keep these values for as
     * long as it lives.
     */
    private val CURRENT_YEAR = TODAY().parseTo(DateFormat.yyyy)
    private val CURRENT_MONTH = TODAY().parseTo(DateFormat.MM__yyyy)
    /**
     * Indexed from 0. The bar chart reads month index + 1 from its month-number map.
     */
    private val MONTHS_SHORT_NAMES = CalendarWrapper.get().monthsShortNames

    /**
     * Empty states are posted first, so the charts show no data until the load chain reaches
     * updateAllData.
     */
    init {
        loadCurrencies()
        updateSelectedDateState(resources.getString(selectedDateType.nameId))
        _pieChartDataLiveData.postValue(PieChartState(hasData = false))
        _barChartDataLiveData.postValue(BarChartState(hasData = false))
        _linesChartDataLiveData.postValue(LineChartState(hasData = false))
    }

    val smallAccountList: LiveData<List<SmallAccountItem>>
        get() = _smallAccountListLiveData

    val consumptionsType: LiveData<ConsumptionsType>
        get() = _selectedConsumptionsTypeLiveData

    val selectedDate: LiveData<SelectedDateState>
        get() = _selectedDateLiveData

    val pieChartData: LiveData<PieChartState>
        get() = _pieChartDataLiveData

    val barChartData: LiveData<BarChartState>
        get() = _barChartDataLiveData

    val linesChartData: LiveData<LineChartState>
        get() = _linesChartDataLiveData

    val isLoading: LiveData<Boolean>
        get() = _isLoadingLiveData

    val showFilterDialog: LiveData<SimpleAction>
        get() = _showFilterDialogAction

    /**
     * ALL_ACCOUNT_ID stands for all accounts, which use the default currency from storage. first
     * throws if the selected id is not in the current account list.
     */
    private fun getCurrency() = if (selectedAccountId == ALL_ACCOUNT_ID) {
        CurrencyType.get(storage.defaultCurrencyCode)
    } else {
        accounts.first { it.id == selectedAccountId }.currency
    }

    /**
     * Categories are loaded on success and on error alike, so the statistics still appear when the
     * rates can't be fetched. The loading flag is raised here and cleared in loadCategories.
     */
    private fun loadCurrencies() {
        val observer: CompletableObserver = SimpleCompletableObserver.Builder()
            .onSubscribe {
                _isLoadingLiveData.postValue(true)
                disposables += it
            }
            .onSuccess { loadCategories() }
            .onError { loadCategories() }
            .build()

        disposables += repository.loadExchangeRates(observer)
    }

    private fun loadCategories() {
        _isLoadingLiveData.postValue(false)
        disposables += database
            .categoryDao()
            .getAll()
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Stored categories come first and the default categories are appended after them.
                categories = it.mapTo(ArrayList()) { dto ->
                    categoryMapper.fromDtoToModel(dto)
                }.plus(categoryMapper.mapDefaultCategoriesToModels())

                // Only the first emission starts the accounts query.
                if (!isSubscribedOnAccounts) {
                    loadAccounts()
                }
            }, {})
    }

    private fun loadAccounts() {
        isSubscribedOnAccounts = true
        disposables += database
            .accountDao()
            .getAll()
            .subscribeOn(Schedulers.io())
            .subscribe({
                accounts = it.mapTo(ArrayList()) { dto ->
                    accountMapper.fromDtoToModel(dto)
                }

                // Only the first accounts emission starts the consumptions query, so on first load
                // the accounts are already cached when consumptions are mapped.
                if (!isSubscribedOnConsumptions) {
                    loadConsumptions()
                }
            }, {})
    }

    private fun loadConsumptions() {
        isSubscribedOnConsumptions = true
        disposables += database
            .consumptionDao()
            .getAll()
            .subscribeOn(Schedulers.io())
            .subscribe({
                allConsumptions = consumptionMapper.fromDtoToModel(it, accounts, categories)

                // Every consumptions emission rebuilds all three charts.
                updateAllData()
            }, {})
    }

    /**
     * The account and type filters are applied once here; each chart applies the date filter
     * itself.
     */
    private fun updateAllData() {
        val consumptions = allConsumptions
            .filter { isValidByAccountId(it) }
            .filter { isValidByType(it) }

        updatePieChart(consumptions)
        updateBarChart(consumptions)
        updateLinesChart(consumptions)
    }

    private fun updatePieChart(consumptions: List<ConsumptionModel>) {
        val filteredConsumptions = consumptions.filter { isValidByDate(it) }
        if (filteredConsumptions.isEmpty()) {
            _pieChartDataLiveData.postValue(PieChartState(hasData = false))
            return
        }

        // One slice per category id. Its value is the signed converted sum of that category's
        // consumptions, and its colour comes from the group's first consumption.
        val values = filteredConsumptions
            .groupBy { it.category.id }
            .values
            .map { SliceValue(sumAllConsumptions(it).toFloat(), it.first().category.color) }

        // The title is the total of all filtered consumptions followed by the currency symbol.
        val title = "${sumAllConsumptions(filteredConsumptions).format()}${getCurrency().symbol}"

        _pieChartDataLiveData.postValue(PieChartState(PieChartData(values), title))
    }

    private fun updateBarChart(consumptions: List<ConsumptionModel>) {
        val filteredConsumptions = consumptions.filter { isValidByDate(it) }
        if (filteredConsumptions.isEmpty()) {
            _barChartDataLiveData.postValue(BarChartState(hasData = false))
            return
        }

        // Months are keyed by number only, parsed from "MM". For example, consumptions in March
        // summing to -40 and in May to 25 give Mar → 40 and May → 25 (absolute values), and every
        // other month → 0. A custom range spanning two years adds both Januaries into one bar.
        // linkedMapOf keeps the calendar order of MONTHS_SHORT_NAMES.
        _barChartDataLiveData.postValue(
            BarChartState(
                data = linkedMapOf(
                    *filteredConsumptions
                        .asSequence()
                        .sortedBy { it.dateMillis }
                        .groupBy { it.dateMillis.parseTo(DateFormat.MM) }
                        .map {
                            (it.key.toInt() to abs(sumAllConsumptions(it.value).toFloat()))
                        }
                        .toMap()
                        .let { amountsMap ->
                            MONTHS_SHORT_NAMES.mapIndexed { index, month ->
                                month to (amountsMap[index + 1] ?: 0F)
                            }
                        }
                        .toTypedArray()
                )
            )
        )
    }

    private fun updateLinesChart(consumptions: List<ConsumptionModel>) {
        val filteredConsumptions = consumptions.filter { isValidByDate(it) }
        if (filteredConsumptions.isEmpty()) {
            _linesChartDataLiveData.postValue(LineChartState(hasData = false))
            return
        }

        val consumptionCost = sumAllConsumptions(filteredConsumptions)
        val currencySymbol = getCurrency().symbol

        // Groups are sorted by their signed sum in descending order, so for expenses the category
        // with the least spending comes first.
        val consumptionsWithCategory = filteredConsumptions
            .groupBy { it.category.id }
            .values
            .map { it.first().category to sumAllConsumptions(it) }
            .sortedByDescending { it.second }
            .map {
                LineChartItem(
                    amount = "${it.second.format()}$currencySymbol",
                    progress = ((it.second * 100 / consumptionCost).roundToInt()),
                    name = it.first.name,
                    color = it.first.color
                )
            }

        _linesChartDataLiveData.postValue(LineChartState(consumptionsWithCategory))
    }

    fun onFiltersClicked() {
        // Without loaded consumptions there is nothing to filter, so no dialog is shown.
        if (allConsumptions.isEmpty()) return

        val allAccountsName = resources.getString(R.string.statistics_all_accounts)
        // The item click only stores the account id; the charts change when onFilterApplied runs.
        val allAccountsItem = SmallAccountItem(allAccountsName) { selectedAccountId = ALL_ACCOUNT_ID }
            .apply { isSelected = ALL_ACCOUNT_ID == selectedAccountId }

        val accountItems = accounts.map {
            accountMapper.fromModelToSmallItem(it) { selectedAccountId = it.id }
                .apply { isSelected = it.id == selectedAccountId }
        }

        // The all-accounts item is always first. These are setValue calls, so LiveData requires
        // the main thread here.
        _smallAccountListLiveData.value = listOf(allAccountsItem).plus(accountItems)
        _showFilterDialogAction.value = SimpleAction()
    }

    fun onFilterApplied() {
        updateAllData()
    }

    fun onConsumptionsTypeClicked(position: Int) {
        selectedConsumptionsType = ConsumptionsType.get(position)
        updateAllData()
    }

    fun onDateTypeSelected(position: Int) {
        // Switching the date type drops any custom dates, but the charts stay as they are until
        // updateAllData runs.
        selectedDateType = DateType.get(position)
        selectedStartDate = null
        selectedEndDate = null
        updateSelectedDateState(resources.getString(selectedDateType.nameId))
    }

    fun onDateSelected(startDate: Calendar) {
        // With only a start date, isValidByDate keeps just the consumptions whose dateMillis
        // equals this timestamp exactly.
        selectedStartDate = startDate.resetToDay()
        selectedEndDate = null

        updateSelectedDateState(CalendarWrapper.get(startDate).parseTo(DateFormat.d_MMMM))
    }

    fun onDateRangeSelected(startDate: Calendar, endDate: Calendar) {
        selectedStartDate = startDate.resetToDay()
        // Both ends are inclusive in isValidByDate.
        selectedEndDate = endDate.resetToDay()

        val startDateString = CalendarWrapper.get(startDate).parseTo(DateFormat.d_MMMM)
        val endDateString = CalendarWrapper.get(endDate).parseTo(DateFormat.d_MMMM)

        updateSelectedDateState("$startDateString - $endDateString")
    }

    private fun updateSelectedDateState(value: String) {
        // The first argument is true only for CUSTOM; the label and the type's position go with
        // it.
        _selectedDateLiveData.value = SelectedDateState(
            selectedDateType == DateType.CUSTOM,
            value,
            selectedDateType.position
        )
    }

    fun onDefaultCurrencyChanged() {
        // Charts are recomputed whether the rates load or fail. getCurrency reads storage on each
        // call, so the new default currency applies.
        val onRequestEnded = {
            _isLoadingLiveData.postValue(false)
            updateAllData()
        }

        val observer: CompletableObserver = SimpleCompletableObserver.Builder()
            .onSubscribe {
                _isLoadingLiveData.postValue(true)
                disposables += it
            }
            .onSuccess { onRequestEnded() }
            .onError { onRequestEnded() }
            .build()

        disposables += repository.loadExchangeRates(observer)
    }

    /**
     * Each amount is converted into getCurrency before summing. reduceRight needs at least one
     * element; the callers pass only lists already checked as non-empty, or groupBy groups.
     */
    private fun sumAllConsumptions(list: List<ConsumptionModel>) = list
        .map { repository.convert(it.amount, it.currency, getCurrency()) }
        .reduceRight { value, acc -> value + acc }

    private fun isValidByDate(model: ConsumptionModel): Boolean {
        return when {
            selectedDateType == DateType.YEAR -> {
                model.dateMillis.parseTo(DateFormat.yyyy) == CURRENT_YEAR
            }
            selectedDateType == DateType.MONTH -> {
                model.dateMillis.parseTo(DateFormat.MM__yyyy) == CURRENT_MONTH
            }
            else -> when {
                // When an end date is set, a missing start means no lower bound; the end is
                // inclusive. With neither date set, every consumption passes.
                selectedEndDate != null -> when {
                    selectedStartDate != null -> {
                        model.dateMillis >= selectedStartDate!!.timeInMillis
                    }
                    else -> true
                } && model.dateMillis <= selectedEndDate!!.timeInMillis
                selectedStartDate != null -> model.dateMillis == selectedStartDate!!.timeInMillis
                else -> true
            }
        }
    }

    /**
     * A zero amount matches neither type.
     */
    private fun isValidByType(model: ConsumptionModel): Boolean =
        when (selectedConsumptionsType) {
            ConsumptionsType.REVENUE -> model.amount > 0
            ConsumptionsType.EXPENSE -> model.amount < 0
        }

    private fun isValidByAccountId(model: ConsumptionModel) =
        selectedAccountId == ALL_ACCOUNT_ID || model.accountId == selectedAccountId
}
