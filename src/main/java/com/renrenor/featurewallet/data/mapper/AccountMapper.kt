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
     * An unparsable stored balance becomes 0.0 instead of failing the whole mapping.
     */
    fun fromDtoToModel(it: AccountDto) = AccountModel(
        id = it.id,
        name = it.name,
        color = it.color,
        balance = it.balance.tryToDouble() ?: 0.0,
        currency = CurrencyType[it.currencyCode],
        type = AccountCategoryType[it.typeId],
        isExcludeFromStatistics = it.isExcludeFromStatistics
    )

    /**
     * The item's click passes back the whole model, so the handler gets currency and type as well
     * as the id.
     */
    fun fromModelToItem(
        it: AccountModel,
        onClickAction: (model: AccountModel) -> Unit
    ) = AccountItem(
        id = it.id,
        name = it.name,
        balance = it.balance.format(),
        currency = it.currency,
        color = it.color,
        clickAction = { onClickAction.invoke(it) },
    )

    fun fromModelToSmallItem(
        it: AccountModel,
        onClickAction: () -> Unit
    ) = SmallAccountItem(
        name = it.name,
        onClickAction = onClickAction
    )

    /**
     * The balance is stored as a formatted string, the same form fromDtoToModel reads back with
     * tryToDouble.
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
