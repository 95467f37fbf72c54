/*
 * Maps a consumption model to a record and inserts it into the database on the IO scheduler. The
 * subscription is held in the inherited disposables.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.dto.ConsumptionDto
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper
import com.renrenor.featurewallet.data.model.ConsumptionModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class NewConsumptionsViewModel @Inject constructor(
    private val database: AppDatabase,
    private val consumptionMapper: ConsumptionMapper
) : SimpleRxViewModel() {

    fun onSaveConsumptionClicked(model: ConsumptionModel) {
        val dto = consumptionMapper.fromModelToDto(model)
        // Completion runs on the main thread. The error handler is empty, so a failed insert is
        // dropped silently.
        disposables += database.consumptionDao().insert(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                database.accountDao()
            }, { })
    }
}
