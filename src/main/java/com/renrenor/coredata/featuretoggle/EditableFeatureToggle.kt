/*
 * Feature toggle that can also force flags on or off and reset them.
 */
package com.renrenor.coredata.featuretoggle

interface EditableFeatureToggle : FeatureToggle {

    fun enable(features: List<Feature>)

    fun enable(feature: Feature)

    fun disable(feature: Feature)

    fun clear(feature: Feature)

    fun clear()

}
