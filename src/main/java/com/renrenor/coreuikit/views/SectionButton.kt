package com.renrenor.coreuikit.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.renrenor.coreuikit.R
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.doWithTransition
import com.renrenor.coreuikit.utils.ext.toPx

/**
 * Tabs in a row, one selected. A tap selects its tab and calls the handler with its position;
 * [setSelected] selects without calling it.
 */
class SectionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onTabSelect: ((Int) -> Unit)? = null
    private var selectedPosition = 0

    init {
        orientation = HORIZONTAL
        setBackgroundColor(color(R.color.kit_section_background))
    }

    fun populate(titles: List<String>, selected: Int = 0) {
        removeAllViews()
        titles.forEachIndexed { position, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(8.toPx, 8.toPx, 8.toPx, 8.toPx)
                setOnClickListener {
                    if (position != selectedPosition) {
                        this@SectionButton.setSelected(position, true)
                        onTabSelect?.invoke(position)
                    }
                }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        setSelected(selected, false)
    }

    fun setOnTabSelectHandler(handler: (position: Int) -> Unit) {
        onTabSelect = handler
    }

    fun setSelected(position: Int, animate: Boolean) {
        selectedPosition = position
        val apply = {
            for (index in 0 until childCount) {
                (getChildAt(index) as TextView).apply {
                    isSelected = index == position
                    setBackgroundColor(color(if (index == position) R.color.kit_section_selected else R.color.kit_section_background))
                    setTextColor(color(if (index == position) R.color.kit_section_selected_text else R.color.kit_section_text))
                }
            }
        }
        if (animate) doWithTransition(apply) else apply()
    }
}
