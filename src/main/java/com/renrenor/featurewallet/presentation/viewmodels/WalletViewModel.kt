/*
 * Drives the wallet screen: the account list, the selected account and its consumptions, plus the
 * actions that open the add, edit and delete flows. Loading runs as a chain: categories (after a
 * 500 ms delay), then accounts, then all consumptions, grouped by account id. The isSubscribed
 * flags keep each later query from being opened again. selectedAccountId decides which consumption
 * group is shown and which account id goes to the new-consumption screen. All results are
 * delivered on the main thread.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.base.ViewType
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.coreuikit.viewmodels.livedata.DataAction
import com.renrenor.coreuikit.viewmodels.livedata.SimpleAction
import com.renrenor.featurewallet.data.format
import com.renrenor.featurewallet.data.mapper.AccountMapper
import com.renrenor.featurewallet.data.mapper.CategoryMapper
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.data.model.ConsumptionModel
import com.renrenor.featurewallet.presentation.view.AddAccountItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

const val FREE_VERSION_ACCOUNTS_LIMIT = 1
/**
 * After the first accounts emission, the account at this index is selected.
 */
private const val FIRST_ACCOUNT_POSITION = 0
/**
 * Milliseconds the category query is delayed before it runs.
 */
private const val DELAY_REQUEST = 500L

class WalletViewModel @Inject constructor(
    private val database: AppDatabase,
    private val accountMapper: AccountMapper,
    private val categoryMapper: CategoryMapper,
    private val consumptionMapper: ConsumptionMapper,
    private var storage: Storage
) : SimpleRxViewModel() {

    private var isSubscribedOnAccounts = false
    private var isSubscribedOnConsumptions = false

    /**
     * Null until an account is selected; the add and open consumption actions do nothing while it
     * is null.
     */
    private var selectedAccountId: Long? = null

    private var accounts = emptyList<AccountModel>()
    private var categories = emptyList<CategoryModel>()
    /**
     * Consumptions keyed by account id.
     */
    private var consumptions = emptyMap<Long, List<ConsumptionModel>>()

    private val _accountListLiveData by lazy { MutableLiveData<List<ViewType>>() }
    val accountList: LiveData<List<ViewType>> get() = _accountListLiveData

    private val _currentAccountLiveData by lazy { MutableLiveData<AccountModel>() }
    val currentAccount: LiveData<AccountModel> get() = _currentAccountLiveData

    private val _consumptionListLiveData by lazy { MutableLiveData<List<ViewType>>() }
    val consumptionList: LiveData<List<ViewType>> get() = _consumptionListLiveData

    /**
     * DataAction(null) opens the screen for a new account; a model opens it for editing.
     */
    private val _openNewAccountScreenAction by lazy { ActionLiveData<DataAction<AccountModel>>() }
    val openNewAccountScreen: LiveData<DataAction<AccountModel>> get() = _openNewAccountScreenAction

    /**
     * The account id paired with the consumption to edit, or with null for a new one.
     */
    private val _openNewConsumptionScreenAction by lazy { ActionLiveData<Pair<Long, ConsumptionModel?>>() }
    val openNewConsumptionScreen: LiveData<Pair<Long, ConsumptionModel?>> get() = _openNewConsumptionScreenAction

    private val _openFullVersionPurchaseScreenAction by lazy { ActionLiveData<SimpleAction>() }
    val openFullVersionPurchaseScreen: LiveData<SimpleAction> get() = _openFullVersionPurchaseScreenAction

    private val _showDeleteConsumptionConfirmDialogAction by lazy { ActionLiveData<ConsumptionModel>() }
    val showDeleteConsumptionConfirmDialog: LiveData<ConsumptionModel> get() = _showDeleteConsumptionConfirmDialogAction

    /** Set when writing a balance fails. */
    private val _errorAction by lazy { ActionLiveData<SimpleAction>() }
    val error: LiveData<SimpleAction> get() = _errorAction

    init {
        loadCategories()
    }

    private fun loadCategories() {
        disposables += database.categoryDao().getAll()
            .delay(DELAY_REQUEST, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                categories = list.map { categoryMapper.fromDtoToModel(it) } + categoryMapper.mapDefaultCategoriesToModels()
                if (!isSubscribedOnAccounts) {
                    loadAccounts()
                }
            }, {})
    }

    private fun loadAccounts() {
        isSubscribedOnAccounts = true
        disposables += database.accountDao().getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                val newAccounts = list.map { accountMapper.fromDtoToModel(it) }
                // The list is rebuilt only when the accounts changed or the cache is empty. The
                // add-account item is always last, at position accounts.size.
                if (newAccounts.size != accounts.size || newAccounts != accounts || accounts.isEmpty()) {
                    accounts = newAccounts
                    _accountListLiveData.value = accounts
                        .map { accountMapper.fromModelToItem(it, this::onEditAccountClicked) }
                        .plus(AddAccountItem(this::onAddAccountClicked))
                    // Republishes the selected account from the fresh list, so changes such as a
                    // new balance reach the view.
                    accounts.indexOfFirst { it.id == selectedAccountId }
                        .takeIf { it != -1 }
                        ?.let { index -> _currentAccountLiveData.value = accounts[index] }
                }
                // Runs on the first emission only. With no accounts, position 0 equals
                // accounts.size, so onAccountSelected clears the list and consumptions stay
                // unloaded.
                if (!isSubscribedOnConsumptions) {
                    onAccountSelected(FIRST_ACCOUNT_POSITION)
                }
            }, {})
    }

    fun onAccountSelected(position: Int) {
        // Position accounts.size is the trailing add-account item, so it shows an empty
        // consumption list instead of selecting anything.
        if (position != accounts.size) {
            selectedAccountId = accounts[position].id
            _currentAccountLiveData.value = accounts[position]
            // After the first selection, only the cached group for the new account is shown; the
            // query is opened just once.
            if (isSubscribedOnConsumptions) {
                updateConsumptionsIfNeed()
            } else {
                loadConsumptions()
            }
        } else {
            _consumptionListLiveData.value = emptyList()
        }
    }

    private fun updateConsumptionsIfNeed() {
        selectedAccountId?.let {
            _consumptionListLiveData.value = consumptionMapper.fromModelsToItemsWithDates(
                items = consumptions[it] ?: emptyList(),
                clickAction = this::onConsumptionClicked,
                deleteClickAction = this::onDeleteConsumptionClicked
            )
        }
    }

    /**
     * Every emission regroups all consumptions and refreshes the list for the selected account.
     */
    private fun loadConsumptions() {
        isSubscribedOnConsumptions = true
        disposables += database.consumptionDao().getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ consumptionList ->
                consumptions = consumptionMapper.fromDtoToModel(consumptionList, accounts, categories)
                    .groupBy { it.accountId }
                updateConsumptionsIfNeed()
            }, {})
    }

    internal fun onAddAccountClicked() {
        // Without the full version, the purchase screen opens once one account exists.
        if (!storage.isFullVersion && accounts.size >= 1) {
            _openFullVersionPurchaseScreenAction.value = SimpleAction()
        } else {
            _openNewAccountScreenAction.value = DataAction(null)
        }
    }

    internal fun onEditAccountClicked(item: AccountModel) {
        _openNewAccountScreenAction.value = DataAction(item)
    }

    fun onAddConsumptionClicked() {
        if (selectedAccountId != null) {
            _openNewConsumptionScreenAction.value = selectedAccountId!! to null
        }
    }

    fun onConsumptionClicked(item: ConsumptionModel) {
        if (selectedAccountId != null) {
            _openNewConsumptionScreenAction.value = selectedAccountId!! to item
        }
    }

    private fun onDeleteConsumptionClicked(item: ConsumptionModel) {
        _showDeleteConsumptionConfirmDialogAction.value = item
    }

    /**
     * Once the row is deleted, the account balance is adjusted through updateAccount.
     */
    fun onDeleteConsumptionConfirmed(item: ConsumptionModel) {
        disposables += database.consumptionDao().delete(item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updateAccount(item) }, {})
    }

    /**
     * Uses the cached balance: balance 100 minus a deleted revenue of 20 gives 80, and minus a
     * deleted expense of -15 gives 115. If the account is not cached, nothing is written; a failed
     * write raises the error action.
     */
    private fun updateAccount(item: ConsumptionModel) {
        accounts
            .firstOrNull { it.id == item.accountId }
            ?.let { accountModel ->
                disposables += database.accountDao().updateBalance(accountId = item.accountId, balance = (accountModel.balance - item.amount).format())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ database.accountDao() }, { _errorAction.value = SimpleAction() })
            }
    }
}
