/*
 * RecyclerView adapters over ViewType items. An item's layout id is both its view type and the
 * layout inflated for it, so rows of one layout share holders. RadioViewTypesAdapter adds single
 * selection.
 */
package com.renrenor.coreuikit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.base.RadioViewType
import com.renrenor.coreuikit.base.ViewType

/**
 * Shows [ViewType] items: each is inflated from its layout, whose root populates it.
 */
open class ViewTypesAdapter(items: List<ViewType> = emptyList()) : RecyclerView.Adapter<ViewTypesAdapter.Holder>() {

    private var items: List<ViewType> = items

    fun update(list: List<ViewType>) {
        items = list
        // Redraws every row, since the new list isn't compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        (holder.itemView as Populatable<ViewType>).populate(items[position])
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}

/**
 * Keeps one item selected: an item's onSelectAction selects it, unselects the rest and redraws.
 */
class RadioViewTypesAdapter(viewTypes: List<RadioViewType>) : ViewTypesAdapter(viewTypes) {

    init {
        // The actions capture the list given here, not one set later by update(). Items are
        // compared by identity, so two equal items can't both end up selected.
        viewTypes.forEach { item ->
            item.onSelectAction = {
                viewTypes.forEach { it.isSelected = it === item }
                notifyDataSetChanged()
            }
        }
    }
}
