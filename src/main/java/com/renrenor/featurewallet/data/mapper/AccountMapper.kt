/*
 * Converts accounts between the database DTO, the domain model and two list item types for the
 * presentation layer. The DTO holds currency as a code and category as an id, which the
 * CurrencyType and AccountCategoryType lookups resolve on load. Balance is written in its
 * formatted form and parsed back with tryToDouble.
 */
package com.renrenor.featurewallet.data.mapper

import com.renrenor.coredata.database.dto.AccountDto
import com.renrenor.featurewallet.data.format
import com.renrenor.featurewallet.data.model.AccountModel
import com.renrenor.featurewallet.data.model.type.AccountCategoryType
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.data.tryToDouble
import com.renrenor.featurewallet.presentation.view.AccountItem
import com.renrenor.featurewallet.presentation.view.SmallAccountItem
import javax.inject.Inject

class AccountMapper @Inject constructor() {

    /**
     * A balance that tryToDouble cannot parse loads as 0.0 instead of failing.
     */
    fun fromDtoToModel(dto: AccountDto) = AccountModel(
        id = dto.id,
        name = dto.name,
        color = dto.color,
        balance = dto.balance.tryToDouble() ?: 0.0,
        currency = CurrencyType[dto.currencyCode],
        type = AccountCategoryType[dto.typeId],
        isExcludeFromStatistics = dto.isExcludeFromStatistics
    )

    /**
     * The item's click lambda closes over this model, so the caller's handler receives the whole
     * AccountModel.
     */
    fun fromModelToItem(
        model: AccountModel,
        onClickAction: (model: AccountModel) -> Unit
    ) = AccountItem(
        id = model.id,
        name = model.name,
        balance = model.balance.format(),
        currency = model.currency,
        color = model.color,
        clickAction = { onClickAction.invoke(model) },
    )

    fun fromModelToSmallItem(
        model: AccountModel,
        onClickAction: () -> Unit
    ) = SmallAccountItem(
        name = model.name,
        onClickAction = onClickAction
    )

    /**
     * This is the inverse of fromDtoToModel: balance goes through format and both enums go back to
     * their code and id.
     */
    fun fromModelToDto(model: AccountModel) = AccountDto(
        id = model.id,
        name = model.name,
        color = model.color,
        balance = model.balance.format(),
        currencyCode = model.currency.currencyCode,
        typeId = model.type.id,
        isExcludeFromStatistics = model.isExcludeFromStatistics
    )
}
