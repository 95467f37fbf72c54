package com.renrenor.featurewallet.presentation.viewmodels

/**
 * Sentinel id meaning all accounts combined, not one stored account.
 */
private const val ALL_ACCOUNT_ID = -1L
