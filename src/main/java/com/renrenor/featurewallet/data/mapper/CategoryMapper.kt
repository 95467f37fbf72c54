/*
 * Builds category models, list items and DTOs from stored categories and from the DefaultCategory
 * enum. A stored category keeps its icon as an id, which CategoryIconType resolves. A default
 * category holds resource ids, so its name and color are read through the injected Resources and
 * Context each time it is mapped. Both mapDefault methods return one entry per DefaultCategory
 * constant, in declaration order.
 */
package com.renrenor.featurewallet.data.mapper

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.renrenor.coredata.database.dto.CategoryDto
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.data.model.type.CategoryIconType
import com.renrenor.featurewallet.data.model.type.DefaultCategory
import com.renrenor.featurewallet.presentation.view.CategoryItem
import javax.inject.Inject

class CategoryMapper @Inject constructor(
    private val resources: Resources,
    private val context: Context
) {

    fun fromDtoToModel(dto: CategoryDto) = CategoryModel(
        id = dto.id,
        name = dto.name,
        color = dto.color,
        iconType = CategoryIconType[dto.iconType]
    )

    /**
     * This builds the same item as fromModelToItem but reads the stored DTO directly, without
     * creating a model.
     */
    fun fromDtoToItem(
        dto: CategoryDto,
        onClickAction: () -> Unit
    ) = CategoryItem(
        name = dto.name,
        iconId = CategoryIconType[dto.iconType].iconId,
        color = dto.color,
        onClickAction = onClickAction
    )

    fun fromModelToItem(
        model: CategoryModel,
        onClickAction: () -> Unit
    ) = CategoryItem(
        name = model.name,
        iconId = model.iconType.iconId,
        color = model.color,
        onClickAction = onClickAction
    )

    /**
     * Names and colors are looked up from resources on every call and are not cached.
     */
    fun mapDefaultCategoriesToModels() = DefaultCategory.values()
        .map { fromDefaultToModel(it) }

    private fun fromDefaultToModel(category: DefaultCategory) = CategoryModel(
        id = category.id,
        name = resources.getString(category.nameId),
        color = ContextCompat.getColor(context, category.colorId),
        iconType = category.iconType
    )

    /**
     * Unlike the other item mappers, this handler takes an id. Each item's lambda passes its own
     * category id, so one shared handler can tell which default was clicked.
     */
    fun mapDefaultCategoriesToItems(onClickAction: (categoryId: Long) -> Unit) = DefaultCategory.values()
        .map { fromDefaultToItem(it, onClickAction) }

    private fun fromDefaultToItem(
        category: DefaultCategory,
        onClickAction: (categoryId: Long) -> Unit
    ) = CategoryItem(
        name = resources.getString(category.nameId),
        iconId = category.iconType.iconId,
        color = ContextCompat.getColor(context, category.colorId),
        onClickAction = { onClickAction(category.id) }
    )

    /**
     * The icon is stored by its CategoryIconType id, which is the key fromDtoToModel looks up, so
     * the icon comes back the same on reload.
     */
    fun fromModelToDto(model: CategoryModel) = CategoryDto(
        id = model.id,
        name = model.name,
        color = model.color,
        iconType = model.iconType.id
    )
}
