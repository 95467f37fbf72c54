package com.renrenor.featurewallet.presentation.fragment

import com.renrenor.featurewallet.R

/**
 * Colour resources for categories; ArrayList lets them be added to at runtime.
 */
val colors: ArrayList<Int> = arrayListOf(
    R.color.colorDefaultChild,
    R.color.colorDefaultStudy,
    R.color.colorDefaultHotel,
    R.color.colorDefaultBook,
    R.color.colorDefaultShop,
    R.color.colorDefaultBeauty,
    R.color.colorDefaultWork,
    R.color.colorDefaultHealth,
    R.color.colorDefaultTransfer,
    R.color.colorDefaultZkh,
    R.color.colorDefaultService,
    R.color.colorDefaultOther
)

private const val STROKE_ALPHA = 50
