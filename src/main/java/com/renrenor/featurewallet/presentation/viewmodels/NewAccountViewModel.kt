/*
 * Maps an account model to a database record and then either inserts it or updates an existing
 * row. The write runs on the IO scheduler and is observed on the main thread. Each subscription is
 * added to the inherited disposables.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.dto.AccountDto
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.featurewallet.data.mapper.AccountMapper
import com.renrenor.featurewallet.data.model.AccountModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class NewAccountViewModel @Inject constructor(
    private val database: AppDatabase,
    private val accountMapper: AccountMapper
) : SimpleRxViewModel() {

    /**
     * When needSave is true, a new account is inserted; when it is false, the row matching the
     * record's id is edited.
     */
    fun onSaveAccountClicked(model: AccountModel, needSave: Boolean) {
        val dto = accountMapper.fromModelToDto(model)
        if (needSave) {
            saveAccountClicked(dto)
        } else {
            editAccount(dto)
        }
    }

    /**
     * The success and error handlers are both empty, so the view gets no result.
     */
    private fun saveAccountClicked(dto: AccountDto) {
        disposables += database.accountDao().insert(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    /**
     * Only the listed columns are passed to update, and the id selects the row.
     */
    private fun editAccount(dto: AccountDto) {
        disposables += database.accountDao()
            .update(
                dto.id,
                dto.name,
                dto.color,
                dto.currencyCode,
                dto.balance,
                dto.typeId,
                dto.isExcludeFromStatistics
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }
}
