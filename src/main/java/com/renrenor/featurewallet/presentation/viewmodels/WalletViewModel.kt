package com.renrenor.featurewallet.presentation.viewmodels

/**
 * Free version allows one account; the first account sits at position 0.
 */
const val FREE_VERSION_ACCOUNTS_LIMIT = 1
private const val FIRST_ACCOUNT_POSITION = 0
private const val DELAY_REQUEST = 500.toLong()
