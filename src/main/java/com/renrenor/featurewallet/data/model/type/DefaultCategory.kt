/*
 * Describes the built-in categories, each with a Long id, a name string, a color resource and one
 * of the CategoryIconType icons; get resolves an id back to its entry.
 */
package com.renrenor.featurewallet.data.model.type

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.renrenor.featurewallet.R

enum class DefaultCategory(val id: Long,
                           @StringRes val nameId: Int,
                           @ColorRes val colorId: Int,
                           val iconType: CategoryIconType) {

    /**
     * Ids run from 0 down to -11, unlike the 0..15 icon ids, and the CAR, SPORT, HOME and FOOD
     * icons have no default category here.
     */
    CHILD(0, R.string.default_category_child_name, R.color.colorDefaultChild, CategoryIconType.CHILD),
    STUDY(-1, R.string.default_category_study_name, R.color.colorDefaultStudy, CategoryIconType.STUDY),
    HOTEL(-2, R.string.default_category_hotel_name, R.color.colorDefaultHotel, CategoryIconType.HOTEL),
    BOOK(-3, R.string.default_category_book_name, R.color.colorDefaultBook, CategoryIconType.BOOK),
    SHOP(-4, R.string.default_category_shop_name, R.color.colorDefaultShop, CategoryIconType.SHOP),
    BEAUTY(-5, R.string.default_category_beauty_name, R.color.colorDefaultBeauty, CategoryIconType.BEAUTY),
    WORK(-6, R.string.default_category_work_name, R.color.colorDefaultWork, CategoryIconType.WORK),
    HEALTH(-7, R.string.default_category_health_name, R.color.colorDefaultHealth, CategoryIconType.HEALTH),
    TRANSFER(-8, R.string.default_category_transfer_name, R.color.colorDefaultTransfer, CategoryIconType.TRANSFER),
    ZKH(-9, R.string.default_category_zkh_name, R.color.colorDefaultZkh, CategoryIconType.ZKH),
    SERVICE(-10, R.string.default_category_service_name, R.color.colorDefaultService, CategoryIconType.SERVICE),
    OTHER(-11, R.string.default_category_other_name, R.color.colorDefaultOther, CategoryIconType.OTHER);

    companion object {

        /**
         * Unlike the other type lookups this is a plain function, not an operator, so callers
         * write get(id); unmatched ids, including any positive id such as 1, return OTHER.
         */
        fun get(id: Long): DefaultCategory {
            return values().find { it.id == id } ?: OTHER
        }
    }
}
