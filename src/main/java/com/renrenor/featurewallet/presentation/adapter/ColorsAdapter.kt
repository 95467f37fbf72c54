/*
 * Supplies a list of color-and-title pairs to an AdapterView and builds the same row for both the
 * closed view and the drop-down view. Both getView and getDropDownView go through processView. It
 * reuses a recycled row when one is passed, otherwise inflates layoutResId, then passes the title
 * id to string and the color id to color to fill colorNameView.
 */
package com.renrenor.featurewallet.presentation.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.widget.TextViewCompat
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.featurewallet.R
import kotlinx.android.synthetic.main.view_color_picker_item.view.*

class ColorsAdapter(
    private val colorsAndTitle: List<Pair<Int, Int>> = listOf(),
    private val layoutResId: Int = R.layout.view_color_picker_item,
) : BaseAdapter() {

    override fun getCount(): Int =
        colorsAndTitle.size

    override fun isEmpty(): Boolean =
        colorsAndTitle.isEmpty()

    override fun getItem(position: Int): Pair<Int, Int> =
        colorsAndTitle[position]

    // The position itself serves as the id; no separate key is kept per entry.
    override fun getItemId(position: Int): Long =
        position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        processView(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        processView(position, convertView, parent)

    private fun processView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // A recycled row still carries its old text and tint, which the lines below overwrite for
        // the new position.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)

        view.colorNameView.apply {
            text = string(colorsAndTitle[position].second)
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ColorStateList.valueOf(color(colorsAndTitle[position].first))
            )
        }

        return view
    }
}
