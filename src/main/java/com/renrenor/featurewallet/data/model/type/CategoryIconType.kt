/*
 * Pairs each category icon with an integer id from 0 to 15 and a drawable resource, and resolves
 * an id back to its icon.
 */
package com.renrenor.featurewallet.data.model.type

import androidx.annotation.DrawableRes
import com.renrenor.featurewallet.R
import java.io.Serializable

enum class CategoryIconType(val id: Int, @DrawableRes val iconId: Int) : Serializable {

    CHILD(0, R.drawable.ic_child),
    STUDY(1, R.drawable.ic_study),
    HOTEL(2, R.drawable.ic_hotel),
    BOOK(3, R.drawable.ic_book),
    SHOP(4, R.drawable.ic_shop),
    BEAUTY(5, R.drawable.ic_beauty),
    WORK(6, R.drawable.ic_work),
    HEALTH(7, R.drawable.ic_health),
    TRANSFER(8, R.drawable.ic_transfer),
    ZKH(9, R.drawable.ic_zkh),
    CAR(10, R.drawable.ic_car),
    SPORT(11, R.drawable.ic_sport),
    HOME(12, R.drawable.ic_home),
    FOOD(13, R.drawable.ic_food),
    SERVICE(14, R.drawable.ic_service),
    OTHER(15, R.drawable.ic_other);

    companion object {

        /**
         * Scans all values in order; any id outside 0..15, such as -1 or 16, resolves to OTHER
         * instead of throwing.
         */
        operator fun get(id: Int): CategoryIconType {
            return values().find { it.id == id } ?: OTHER
        }
    }
}
