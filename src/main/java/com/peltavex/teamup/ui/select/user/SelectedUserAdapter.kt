/*
 * Shows a list of ItemKey chips, using one holder type for department keys and another for user
 * keys. A tap on a chip hands that chip's key to onRemove.
 */
package com.peltavex.teamup.ui.select.user

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseHeaderViewHolder
import unnamed.HeaderViewHolder
import unnamed.ItemKey
import unnamed.OrganizationHeaderViewHolder

/**
 * The picked users and departments as chips above the selection lists; a click on a chip hands
 * its item to onRemove.
 */
class SelectedUserAdapter(private val onRemove: (ItemKey) -> Unit) :
    RecyclerView.Adapter<BaseHeaderViewHolder>(), BaseHeaderViewHolder.OnHeaderItemClickListener {

    private var items: List<ItemKey> = emptyList()

    /**
     * Only swaps the list; the caller has to notify the adapter before the chips change on screen.
     */
    fun setItems(items: List<ItemKey>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is ItemKey.DepartmentKey) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHeaderViewHolder =
        if (viewType == 1) OrganizationHeaderViewHolder(parent, this) else HeaderViewHolder(parent, this)

    override fun onBindViewHolder(holder: BaseHeaderViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * getOrNull ignores a tap whose position no longer lies in the list.
     */
    override fun onHeaderItemClick(position: Int) {
        items.getOrNull(position)?.let(onRemove)
    }
}
