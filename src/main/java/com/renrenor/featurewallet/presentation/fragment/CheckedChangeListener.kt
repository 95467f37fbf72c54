/*
 * Adapts a Kotlin lambda to CompoundButton.OnCheckedChangeListener, passing each change's view and
 * new checked state straight to it.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.widget.CompoundButton

internal class CheckedChangeListener(
    private val function: (view: CompoundButton, isChecked: Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) = function.invoke(view, isChecked)
}
