package com.renrenor.featurewallet.presentation.fragment

/**
 * Same string as the account item key, so both names read one bundle entry.
 */
private const val SELECTED_CONSUMPTION_ITEM_KEY = "SELECTED_ACCOUNT_ITEM_KEY"

private const val SELECTED_ACCOUNT_ID_KEY = "SELECTED_ACCOUNT_ID_KEY"

private const val DATE_FORMAT = "dd/MM/yyyy"
