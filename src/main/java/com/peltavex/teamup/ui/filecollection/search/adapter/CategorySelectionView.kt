package com.peltavex.teamup.ui.filecollection.search.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peltavex.teamup.rnc.R
import kotlinx.android.synthetic.main.view_category_selection.view.*
import unnamed.CategorySelectionAdapter
import unnamed.CategorySelectionClickHandler

/**
 * The file search screen's picker: the teams and the categories (pools) searched, as
 * SearchResultsBinder fills them. It shows the selected category's name (poolName); a tap on it
 * lists the categories, and the one tapped is handed to onPoolSelected by its code.
 */
class CategorySelectionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    sealed class Item(val name: String, val selected: Boolean) {
        class Team(val teamIndex: Long, name: String, selected: Boolean) : Item(name, selected)
        class Pool(val code: Long, name: String, selected: Boolean) : Item(name, selected)
    }

    /** A row of the category list. */
    class Category(val code: Long, val title: String, val checked: Boolean)

    val teamItems = ArrayList<Item.Team>()
    val poolItems = ArrayList<Item.Pool>()
    var onPoolSelected: ((Long) -> Unit)? = null
    private val adapter = CategorySelectionAdapter { CategorySelectionClickHandler(this).invoke(it) }
    private val list: RecyclerView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_category_selection, this, true)
        list = findViewById<RecyclerView>(R.id.categoryList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CategorySelectionView.adapter
        }
        poolName.setOnClickListener {
            adapter.items.clear()
            adapter.items.addAll(poolItems.map { Category(it.code, it.name, it.selected) })
            adapter.notifyDataSetChanged()
            list.visibility = if (list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    companion object {
        /** The list closes and the chosen category is handed on. */
        @JvmStatic
        fun selectCategory(view: CategorySelectionView, category: Category) {
            view.list.visibility = View.GONE
            view.onPoolSelected?.invoke(category.code)
        }
    }
}
