/*
 * Binds a TableTab row to an adult/child radio pair and swaps the adapter's rows when the choice
 * changes. onBindViewHolder stores the item in the holder and checks the button that matches
 * isChild. The RadioGroup listener flips isChild and calls applyTabChange, which finds the
 * position of the first outgoing row through indexOfTab, removes the outgoing rows and inserts the
 * incoming ones there. Edits are made in place on the adapter's list.
 */
package com.melrefen.airlines.ui.flight.changes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.flight.bookmile.TableTab
import com.zalnolia.melrefen.R

class TableTabVewBinder : ItemViewBinder<TableTab, TableTabVewBinder.ViewHolder>() {

    override fun getItemId(item: TableTab): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.ticket_book__process_endorse_listview__layout_tab, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TableTab) {
        // setTab must come first because checking a button fires the group listener, which reads
        // getTab() and would fail on the unset lateinit. Since isChild already matches the checked
        // button, that listener call changes nothing.
        holder.setTab(item)
        if (item.isChild) {
            holder.childButton.isChecked = true
        } else {
            holder.adultButton.isChecked = true
        }
    }

    // Position of the target in the adapter, or the slot right after the tab item
    private fun indexOfTab(tabItem: TableTab, target: Any): Int {
        val targetIndex = adapter.items.indexOf(target)
        if (targetIndex > -1) {
            return targetIndex
        } else {
            val index = adapter.items.indexOf(tabItem)
            return index + 1
        }
    }

    private fun applyTabChange(targetTab: TableTab, removeTabs: List<Any>, insertTabs: List<Any>) {
        if (removeTabs.isEmpty() && insertTabs.isEmpty()) {
            return
        }

        val indexTab = removeTabs.firstOrNull() ?: targetTab
        val index = indexOfTab(targetTab, indexTab)

        (adapter.items as? MutableList<Any>)?.removeAll(removeTabs)
        if (index > -1) {
            (adapter.items as? MutableList<Any>)?.addAll(index, insertTabs)
        }
        adapter.notifyDataSetChanged()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val typeGroup: RadioGroup = view.findViewById(R.id.rgroup_adult_type)
        private lateinit var tab: TableTab
        val adultButton: RadioButton = view.findViewById(R.id.rbtn_adult)
        val childButton: RadioButton = view.findViewById(R.id.rbtn_child)

        init {
            typeGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.rbtn_adult && getTab().isChild) {
                    getTab().isChild = false
                    applyTabChange(getTab(), getTab().itemsOfChild, getTab().itemsOfAdult)
                } else if (checkedId == R.id.rbtn_child && !getTab().isChild) {
                    getTab().isChild = true
                    applyTabChange(getTab(), getTab().itemsOfAdult, getTab().itemsOfChild)
                }
            }
        }

        fun getTab(): TableTab {
            return tab
        }

        fun setTab(tab: TableTab) {
            this.tab = tab
        }
    }
}
