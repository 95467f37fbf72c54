/*
 * Clears stored data and builds a CSV export of all consumptions for sharing. Clearing drops the
 * account, category and consumption tables. The export zips the three DAO reads into one
 * comma-separated text with one row per consumption, and emits it through shareCsvFile. Both
 * actions do their database work on the io scheduler, deliver on the main thread and ignore errors
 * with empty consumers.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import androidx.lifecycle.LiveData
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.dto.AccountDto
import com.renrenor.coredata.database.dto.CategoryDto
import com.renrenor.coredata.database.dto.ConsumptionDto
import com.renrenor.coreuikit.utils.DateFormat
import com.renrenor.coreuikit.utils.ext.parseTo
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.featurewallet.data.model.type.DefaultCategory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val database: AppDatabase
) : SimpleRxViewModel() {

    /**
     * Written only by onShareCsvClicked; the view sees it only through the read-only shareCsvFile.
     */
    private val shareCsvFileAction by lazy { ActionLiveData<String>() }
    val shareCsvFile: LiveData<String>
        get() = shareCsvFileAction

    fun onClearDataClicked() {
        disposables += Completable
            .fromCallable {
                database.accountDao().dropTable().subscribe()
                database.categoryDao().dropTable().subscribe()
                database.consumptionDao().dropTable().subscribe()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action { database.accountDao() }, Consumer { })
    }

    fun onShareCsvClicked() {
        disposables += Single
            .zip(
                database.accountDao().get(),
                database.categoryDao().get(),
                database.consumptionDao().get(),
                Function3 { accounts: List<AccountDto>, categories: List<CategoryDto>, consumptions: List<ConsumptionDto> ->
                    return@Function3 consumptions
                        .map {
                            val date = it.dateMillis.parseTo(DateFormat.dd_MMMM_yyyy)
                            // The name is looked up in stored categories first, then among the
                            // DefaultCategory values with the same id, else it is left empty. In
                            // the DefaultCategory case the enum value itself is kept, so
                            // toString() on the next line gives its text.
                            val category = categories.find { category -> category.id == it.categoryId }?.name ?: DefaultCategory.values().find { category -> category.id == it.categoryId } ?: ""
                            val account = accounts.find { account -> account.id == it.accountId }?.name ?: ""
                            // The amount column is not passed through csvField, so a decimal comma
                            // would split the row; for example "12,50" is written as "12.50".
                            val amount = it.amount.replace(",", ".")
                            // A row is date, category, account, amount. reduceRight then appends
                            // the accumulated later rows onto each earlier row's builder, so the
                            // rows keep the consumptions' order.
                            return@map StringBuilder(String.format("%s,%s,%s,%s\n", date, category.toString().csvField(), account.csvField(), amount))
                        }
                        .reduceRight { builder, result -> builder.append(result) }
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { result -> shareCsvFileAction.value = result.toString() }, Consumer { })
    }

    /** A field with a comma, quote or line break is quoted, its quotes doubled. */
    private fun String.csvField() = if (any { it == ',' || it == '"' || it == '\n' }) "\"${replace("\"", "\"\"")}\"" else this
}
