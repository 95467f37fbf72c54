/*
 * Subscribes at construction to the category DAO's getAll stream, and each emission rebuilds the
 * lists the screen observes: built-in defaults, stored custom categories, the most recent stored
 * ones, and a combined model list. Every item is built with a click callback that sends its id out
 * through sendCategoryResult. The private allCategoryItems list is the only source for search, so
 * a search before the first emission gives an empty result.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coreuikit.viewmodels.SimpleRxViewModel
import com.renrenor.coreuikit.viewmodels.livedata.ActionLiveData
import com.renrenor.featurewallet.data.mapper.CategoryMapper
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.presentation.view.CategoryItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Upper bound on how many stored categories appear in the recent list.
 */
private const val RECENT_COUNT = 5

class CategoriesViewModel @Inject constructor(
        private val database: AppDatabase,
        private val categoryMapper: CategoryMapper,
) : SimpleRxViewModel() {

    private val recentCategoryListLiveData by lazy { MutableLiveData<List<CategoryItem>>() }
    val recentCategoryList: LiveData<List<CategoryItem>> get() = recentCategoryListLiveData

    private val defaultCategoryListLiveData by lazy { MutableLiveData<List<CategoryItem>>() }
    val defaultCategoryList: LiveData<List<CategoryItem>> get() = defaultCategoryListLiveData

    private val customCategoryListLiveData by lazy { MutableLiveData<List<CategoryItem>>() }
    val customCategoryList: LiveData<List<CategoryItem>> get() = customCategoryListLiveData

    private val searchedCategoryListLiveData by lazy { MutableLiveData<List<CategoryItem>>() }
    val searchedCategoryList: LiveData<List<CategoryItem>> get() = searchedCategoryListLiveData

    private val allCategoryListLiveData by lazy { MutableLiveData<List<CategoryModel>>() }
    val allCategoryList: LiveData<List<CategoryModel>> get() = allCategoryListLiveData

    private var allCategoryItems: List<CategoryItem> = emptyList()

    private val sendCategoryResultAction by lazy { ActionLiveData<Long>() }
    val sendCategoryResult: LiveData<Long> get() = sendCategoryResultAction

    init {
        loadCategories()
    }

    private fun loadCategories() {
        // The query runs on the IO scheduler, and results arrive on the main thread, where
        // LiveData values can be set directly. The subscription is kept in disposables.
        disposables += database.categoryDao()
                .getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { list ->
                            defaultCategoryListLiveData.value = categoryMapper.mapDefaultCategoriesToItems { onCategoryClicked(it) }
                            // Each custom item reports the stored row's id when clicked.
                            customCategoryListLiveData.value = list.map { dto -> categoryMapper.fromDtoToItem(dto) { onCategoryClicked(dto.id) } }
                            // Keeps the newest stored categories: with 8 stored rows the last 5
                            // are kept, and with 3 rows all 3 are kept.
                            recentCategoryListLiveData.value = customCategoryListLiveData.value?.takeLast(RECENT_COUNT.coerceAtMost(list.size))
                            // Stored categories come first, followed by the built-in defaults.
                            allCategoryListLiveData.value = list.map { dto -> categoryMapper.fromDtoToModel(dto) } + categoryMapper.mapDefaultCategoriesToModels()
                            // Search results come from this list, so it has to be rebuilt whenever
                            // the combined model list changes.
                            allCategoryItems = allCategoryListLiveData.value?.map { model ->
                                categoryMapper.fromModelToItem(model) { onCategoryClicked(model.id) }
                            } ?: emptyList()
                        },
                        { }
                )
    }

    private fun onCategoryClicked(id: Long) {
        sendCategoryResultAction.value = id
    }

    fun onSearchInputted(search: String) {
        // Matching is a case-insensitive substring check, so "foo" matches "Food", and an empty
        // search returns every item.
        searchedCategoryListLiveData.value = allCategoryItems.filter { it.name.toLowerCase().contains(search.toLowerCase()) }
    }

}
