package com.renrenor.coreuikit.views

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.navigation

/**
 * An app bar with a title, a menu and a navigation icon. They go to the Toolbar inside it, or to
 * one it adds on first use when the layout gives none.
 */
class SimpleAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    private val toolbar: Toolbar by lazy {
        findToolbar(this) ?: MaterialToolbar(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    private fun findToolbar(group: ViewGroup): Toolbar? = (0 until group.childCount).firstNotNullOfOrNull { index ->
        val child = group.getChildAt(index)
        child as? Toolbar ?: (child as? ViewGroup)?.let(::findToolbar)
    }

    fun setTitle(title: String) {
        toolbar.title = title
    }

    fun setBackground(@ColorRes colorRes: Int) {
        setBackgroundColor(color(colorRes))
    }

    fun inflateMenu(@MenuRes menuRes: Int, onItemClick: (MenuItem) -> Boolean) {
        toolbar.menu.clear()
        toolbar.inflateMenu(menuRes)
        toolbar.setOnMenuItemClickListener { onItemClick(it) }
    }

    fun setNavigationAction(@DrawableRes iconRes: Int, action: () -> Unit) {
        toolbar.navigation(iconRes, action)
    }
}
