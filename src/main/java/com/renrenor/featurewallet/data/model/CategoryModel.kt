/*
 * Holds a category's name, color and icon type as a Java-serializable value.
 */
package com.renrenor.featurewallet.data.model

import com.renrenor.featurewallet.data.model.type.CategoryIconType
import java.io.Serializable

/**
 * Every field has a default, so CategoryModel() yields id 0, an empty name, color 0 and the OTHER
 * icon.
 */
data class CategoryModel(
    val id: Long = 0,
    val name: String = "",
    val color: Int = 0,
    val iconType: CategoryIconType = CategoryIconType.OTHER
) : Serializable
