/*
 * Reads all accounts from the database on a background thread, maps each one to a model and
 * publishes the list on the main thread. The two consumption handlers look up the account in that
 * last published list, compute its new balance and write it back as a formatted string. A failure
 * in either the read or a write fires the error action, and every subscription is added to
 * disposables.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.coreuikit.viewmodels.livedata.SimpleAction
import com.renrenor.featurewallet.data.format
import com.renrenor.featurewallet.data.mapper.AccountMapper
import com.renrenor.featurewallet.data.model.AccountModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class AccountsViewModel @Inject constructor(
    private val database: AppDatabase,
    private val accountMapper: AccountMapper
) : SimpleRxViewModel() {

    private val _accountListLiveData by lazy { MutableLiveData<List<AccountModel>>() }
    val accountList: LiveData<List<AccountModel>>
        get() = _accountListLiveData

    /** Set when loading the accounts or writing a balance fails. */
    private val _errorAction by lazy { ActionLiveData<SimpleAction>() }
    val error: LiveData<SimpleAction>
        get() = _errorAction

    init {
        // Runs on construction, so accountList has no value until the query first emits.
        loadAccounts()
    }

    private fun loadAccounts() {
        disposables += database.accountDao().getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { accounts -> _accountListLiveData.value = accounts.map { accountMapper.fromDtoToModel(it) } },
                { _errorAction.value = SimpleAction() }
            )
    }

    fun onSaveConsumptionClicked(accountId: Long, newConsumption: Double) {
        // Does nothing if the list has not loaded yet or holds no account with this id.
        val account = _accountListLiveData.value?.find { it.id == accountId } ?: return
        updateBalance(accountId, account.balance.plus(newConsumption).format())
    }

    fun onChangeConsumptionClicked(accountId: Long, newConsumption: Double, oldConsumption: Double) {
        val account = _accountListLiveData.value?.find { it.id == accountId } ?: return
        // Swaps the old consumption for the new one: balance 100, old 20 and new 30 give 110
        // before formatting.
        updateBalance(accountId, account.balance.minus(oldConsumption).plus(newConsumption).format())
    }

    /**
     * The balance arrives already formatted, and the in-memory list is not changed here.
     */
    private fun updateBalance(accountId: Long, balance: String) {
        disposables += database.accountDao().updateBalance(accountId, balance)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { database.accountDao() },
                { _errorAction.value = SimpleAction() }
            )
    }
}
