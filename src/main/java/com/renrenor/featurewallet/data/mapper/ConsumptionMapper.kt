/*
 * Turns stored consumptions into models by attaching the matching account's currency and the full
 * category. It also turns models into one flat list in which each day's entries follow a header
 * showing that day's total. Going back to a DTO keeps only the category and account ids, so
 * loading needs the same account and category lists.
 */
package com.renrenor.featurewallet.data.mapper

import com.renrenor.coredata.database.dto.ConsumptionDto
import com.renrenor.coreuikit.base.ViewType
import com.renrenor.coreuikit.utils.DateFormat
import com.renrenor.coreuikit.utils.ext.TODAY
import com.renrenor.coreuikit.utils.ext.parseTo
import com.renrenor.featurewallet.data.format
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.CategoryModel
import com.renrenor.featurewallet.data.model.ConsumptionModel
import com.renrenor.featurewallet.data.tryToDouble
import com.renrenor.featurewallet.presentation.view.ConsumptionHeaderItem
import com.renrenor.featurewallet.presentation.view.ConsumptionItem
import javax.inject.Inject

class ConsumptionMapper @Inject constructor() {

    /**
     * Every dto's accountId and categoryId must appear in accounts and categories, because first
     * throws NoSuchElementException when nothing matches. An amount that cannot be parsed becomes
     * 0.0.
     */
    fun fromDtoToModel(
        items: List<ConsumptionDto>,
        accounts: List<AccountModel>,
        categories: List<CategoryModel>
    ) = items.map { dto ->
        ConsumptionModel(
            id = dto.id,
            comment = dto.comment,
            amount = dto.amount.tryToDouble() ?: 0.0,
            dateMillis = dto.dateMillis,
            currency = accounts.first { account -> account.id == dto.accountId }.currency,
            accountId = dto.accountId,
            category = categories.first { category -> category.id == dto.categoryId }
        )
    }

    /**
     * The method returns early on empty input because reduceRight throws on an empty collection.
     */
    fun fromModelsToItemsWithDates(
        items: List<ConsumptionModel>,
        clickAction: (ConsumptionModel) -> Unit,
        deleteClickAction: (ConsumptionModel) -> Unit
    ): List<ViewType> = if (items.isEmpty()) emptyList() else {
        // This is the current year as text in DateFormat.yyyy form, compared with the last four
        // characters of each day title.
        val currentYear = TODAY().parseTo(DateFormat.yyyy)
        // Sorting newest first before groupBy puts the newest day first, because groupBy keeps
        // keys in first-seen order; entries within a day also stay newest first.
        items
            .asSequence()
            .sortedByDescending { item -> item.dateMillis }
            .groupBy { item -> item.dateMillis.parseTo(DateFormat.dd_MMMM_yyyy) }
            .map { (title, items) ->
                val amount = items.map { it.amount }.reduceRight { itemAmount, acc -> itemAmount.plus(acc) }
                // A title from the current year loses its last five characters, the year and the
                // separator before it, so only days from other years show a year.
                val currentTitle = if (title.takeLast(4) == currentYear) {
                    title.dropLast(5) // Drop year
                } else title
                listOf(ConsumptionHeaderItem(currentTitle, amount)) +
                        items.map { fromModelToItem(it, clickAction, deleteClickAction) }
            }
            .reduceRight { viewTypes, acc -> viewTypes + acc }
    }

    /**
     * Each callback is wrapped to receive this model, and the category's name, icon and color are
     * copied onto the item as separate fields.
     */
    private fun fromModelToItem(
        model: ConsumptionModel,
        clickAction: (model: ConsumptionModel) -> Unit,
        deleteClickAction: (ConsumptionModel) -> Unit
    ) = ConsumptionItem(
        id = model.id,
        comment = model.comment,
        amount = model.amount,
        currency = model.currency,
        categoryName = model.category.name,
        categoryIconId = model.category.iconType.iconId,
        categoryColor = model.category.color,
        clickAction = { clickAction(model) },
        deleteClickAction = { deleteClickAction(model) }
    )

    /**
     * The currency is not written here; on load it is taken again from the account that accountId
     * points to.
     */
    fun fromModelToDto(model: ConsumptionModel) = ConsumptionDto(
        id = model.id,
        comment = model.comment,
        amount = model.amount.format(),
        dateMillis = model.dateMillis,
        categoryId = model.category.id,
        accountId = model.accountId
    )
}
