/*
 * Binds a TableTab row to a TabLayout with adult, child and infant tabs, and rewrites the
 * adapter's list when the user switches tab. onBindViewHolder rebuilds the tabs for the bound item
 * and selects the one matching selectedType. The ViewHolder's listener then calls applyTabChange,
 * which uses indexOfTab to find where the current type's rows sit, removes them and inserts the
 * rows of the chosen type there. The bound TableTab is kept in the holder, so binding must run
 * before any tab selection reaches the listener.
 */
package com.melrefen.airlines.ui.flight.changes

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.tabs.TabLayout
import com.melrefen.airlines.ui.flight.bookmile.TableTab
import com.zalnolia.hnairlib.utils.dpToPx
import wendu.dsbridge.R

/**
 * When tabMarginRect is given, it sets the horizontal margins of each inflated row; when it is
 * null, the layout's own margins stay.
 */
class TableTabLineVewBinder(private val tabMarginRect: Rect?) :
    ItemViewBinder<TableTab, TableTabLineVewBinder.ViewHolder>() {

    override fun getItemId(item: TableTab): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(com.zalnolia.melrefen.R.layout.table_tab_line, parent, false)
        tabMarginRect?.let {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // Each side's margin is the rect's value minus 16.dpToPx(). A side smaller than that
            // gives a negative margin.
            params.leftMargin = it.left - 16.dpToPx()
            params.rightMargin = it.right - 16.dpToPx()
            view.layoutParams = params
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: TableTab
    ) {
        holder.tab = item
        // Tabs are cleared first because a recycled holder still carries the tabs of its previous
        // item; a type with no items gets no tab.
        holder.tabLayout.removeAllTabs()
        if (item.itemsOfAdult.isNotEmpty()) {
            val adultTab = holder.tabLayout.newTab()
                .setText(R.string.adult)
                .setTag(TableTab.Type.ADULT)
            holder.tabLayout.addTab(adultTab, false)
        }
        if (item.itemsOfChild.isNotEmpty()) {
            val adultTab = holder.tabLayout.newTab()
                .setText(R.string.child)
                .setTag(TableTab.Type.CHILD)
            holder.tabLayout.addTab(adultTab, false)
        }
        if (item.itemsOfInfant.isNotEmpty()) {
            val adultTab = holder.tabLayout.newTab()
                .setText(R.string.infant)
                .setTag(TableTab.Type.INFANT)
            holder.tabLayout.addTab(adultTab, false)
        }
        // Tabs were added unselected, so this loop selects the one whose tag equals selectedType;
        // that select() reaches the listener, but the listener's equality check keeps it from
        // changing the list.
        for (index in 0 until holder.tabLayout.getTabCount()) {
            val tab = holder.tabLayout.getTabAt(index)
            if (tab?.tag == item.selectedType) {
                tab.select()
            }
        }
    }

    // Position of the target in the adapter, or the slot right after the tab item
    fun indexOfTab(
        tabItem: TableTab,
        targetTab: Any
    ): Int {
        val targetIndex = adapter.items.indexOf(targetTab)
        if (targetIndex > -1) {
            return targetIndex
        } else {
            val index = adapter.items.indexOf(tabItem)
            return index + 1
        }
    }

    fun applyTabChange(
        targetTab: TableTab,
        removeTabs: List<Any>,
        insertTabs: List<Any>
    ) {
        if (removeTabs.isEmpty() && insertTabs.isEmpty()) {
            return
        }
        // With items [H, T, a1, a2, F] and removeTabs [a1, a2], the index is 2; after removal
        // leaves [H, T, F], the new rows go in at 2, giving [H, T, c1, F]. This depends on the
        // removed rows being contiguous from the first one.
        val indexTab = removeTabs.firstOrNull() ?: targetTab
        val index = indexOfTab(targetTab, indexTab)

        // The list is copied, edited and assigned back, and notifyDataSetChanged rebinds every row
        // instead of animating single moves.
        val items = adapter.items
            .toMutableList()
        items.removeAll(removeTabs)
        if (index > -1) {
            items.addAll(index, insertTabs)
        }
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    inner class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val tabLayout: TabLayout = view.findViewById(com.zalnolia.melrefen.R.id.tabLayout)
        /**
         * Assigned in onBindViewHolder and read by the listener, so it must be set before any tab
         * selection fires.
         */
        lateinit var tab: TableTab

        init {
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val tag = tab.tag
                    if (tag != null && this@ViewHolder.tab.selectedType != tag) {
                        applyTabChange(
                            this@ViewHolder.tab,
                            this@ViewHolder.tab.getItemsByType(),
                            this@ViewHolder.tab.getItemsByType(tag as TableTab.Type)
                        )
                        // selectedType is assigned only after applyTabChange has read the lists
                        // for both the old and the new type.
                        this@ViewHolder.tab.selectedType = tag
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }
}
