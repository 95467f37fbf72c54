package com.renrenor.featurewallet.presentation.fragment

/**
 * Both values are in dp and must be converted to pixels before use.
 */
private const val ACCOUNT_HORIZONTAL_MARGIN_DP: Int = 82
private const val NEXT_ACCOUNT_VISIBLE_PART_DP: Int = 92
