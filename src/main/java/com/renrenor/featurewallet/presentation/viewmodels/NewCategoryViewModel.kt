/*
 * Maps a category model to a record and inserts it into the database in the background. The result
 * is observed on the main thread, and the subscription is tracked in the inherited disposables.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.database.dto.CategoryDto
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.featurewallet.data.mapper.CategoryMapper
import com.renrenor.featurewallet.data.model.CategoryModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class NewCategoryViewModel @Inject constructor(
    private val database: AppDatabase,
    private val categoryMapper: CategoryMapper
) : SimpleRxViewModel() {

    fun onSaveCategoryClicked(model: CategoryModel) {
        val dto = categoryMapper.fromModelToDto(model)
        // Both subscribe handlers are empty, so neither completion nor a failed insert reaches the
        // caller.
        disposables += database.categoryDao().insert(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }
}
