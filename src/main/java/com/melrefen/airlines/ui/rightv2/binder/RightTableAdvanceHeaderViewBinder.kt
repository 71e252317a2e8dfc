/*
 * Binds a section header item to a title row and, when its data has more than one passenger type
 * key, to a row of adult, child and infant tabs. Tapping a tab calls switchPassengerType. That
 * method has replaceRows swap the rows under the header in the shared adapter list: it removes the
 * current type's rows, inserts the new type's rows where they began, and then refreshes the whole
 * list. The selected type lives in the header item's defaultPassengerType. It is changed only
 * after the swap, because the swap reads the old value to find the rows to remove.
 */
package com.melrefen.airlines.ui.rightv2.binder

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.melrefen.airlines.ui.rightv2.module.RightTableAdvance
import com.zalnolia.melrefen.R

class RightTableAdvanceHeaderViewBinder :
    ItemViewBinder<RightTableAdvance, RightTableAdvanceHeaderViewBinder.Companion.ViewHolder>() {

    /**
     * Returns row's adapter position when it is in the list, otherwise the position just after the
     * header rta. For example, with the header at 3 and row absent, the result is 4. If the header
     * is also absent, indexOf gives -1 and the result is 0.
     */
    fun indexOfRow(rta: RightTableAdvance, row: Any?): Int {
        val indexOfChild = adapter.items.indexOf(row)
        return if (indexOfChild > -1) {
            indexOfChild
        } else adapter.items.indexOf(rta) + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RightTableAdvance) {
        holder.nameView.isVisible = item.blank.not()
        holder.tagView.isVisible = false
        holder.subTitleView.isVisible = false
        holder.nameView.text = item.title

        // 根据默认选中乘客类型更新tab样式
        updateTabStyles(holder, item.defaultPassengerType)

        val passengerTypes = item.data.keys
        // Each flag is true when that type's list is missing or empty, so the matching tab is
        // shown only when its flag is false.
        val adultVisible = item.data["ADT"]?.isNotEmpty() != true
        //儿童
        val chdVisible = item.data["CHD"]?.isNotEmpty() != true
        //婴儿
        val infVisible = item.data["INF"]?.isNotEmpty() != true
        // With zero or one passenger type key the tab row is hidden, even if that key's list is
        // empty. With more keys, each tab still depends on its own list.
        if(passengerTypes.size <= 1) {
            holder.passengerTabs.visibility = View.GONE
            holder.anchor.isVisible = !item.blank
        } else {
            holder.passengerTabs.visibility = View.VISIBLE
            // INVISIBLE, unlike GONE in the single-type branch, hides the anchor but keeps its
            // layout space.
            holder.anchor.visibility = if (item.blank) View.INVISIBLE else View.VISIBLE
            //成人
            if(adultVisible.not()) {
                holder.adultTab.visibility = View.VISIBLE
                // Listeners are set again on every bind, so a recycled holder calls back with the
                // item it currently shows.
                holder.adultTab.setOnClickListener {
                    switchPassengerType(holder, item, "ADT")
                }
            }else {
                holder.adultTab.visibility = View.GONE
            }
            if(chdVisible.not()) {
                holder.childTab.visibility = View.VISIBLE
                holder.childTab.setOnClickListener {
                    switchPassengerType(holder, item, "CHD")
                }
            }else {
                holder.childTab.visibility = View.GONE
            }

            if(infVisible.not()) {
                holder.infantTab.visibility = View.VISIBLE
                holder.infantTab.setOnClickListener {
                    switchPassengerType(holder, item, "INF")
                }
            }else {
                holder.infantTab.visibility = View.GONE
            }
        }
    }

    /**
     * 更新tab样式，选中的tab字体深色加粗显示，未选中的为灰色常规字体、透明背景
     */
    fun updateTabStyles(holder: ViewHolder, selectedTab: String) {
        // Exactly one tab gets the selected style when selectedTab is ADT, CHD or INF. Any other
        // value leaves all three tabs unselected.
        if (selectedTab == "ADT") {
            // 成人tab选中状态：主文本颜色、加粗、选中背景
            holder.adultTab.setTextColor(holder.adultTab.context.getColor(R.color.hnair_common__card_color_1E1E1F))
            holder.adultTab.setTypeface(null, Typeface.BOLD)
            holder.adultTab.setBackgroundResource(R.drawable.ticket_book__right_refund_change_passenger_tab_selected_bg)
        } else {
            // 成人tab未选中状态：透明背景、灰色文本
            holder.adultTab.setTextColor(holder.adultTab.context.getColor(R.color.melrefen_common__card_color_646464))
            holder.adultTab.setTypeface(null, Typeface.NORMAL)
            holder.adultTab.setBackgroundColor(Color.TRANSPARENT)
        }

        if (selectedTab == "CHD") {
            // 儿童tab选中状态：主文本颜色、加粗、选中背景
            holder.childTab.setTextColor(holder.childTab.context.getColor(R.color.hnair_common__card_color_1E1E1F))
            holder.childTab.setTypeface(null, Typeface.BOLD)
            holder.childTab.setBackgroundResource(R.drawable.ticket_book__right_refund_change_passenger_tab_selected_bg)
        } else {
            // 儿童tab未选中状态：透明背景、灰色文本
            holder.childTab.setTextColor(holder.childTab.context.getColor(R.color.melrefen_common__card_color_646464))
            holder.childTab.setTypeface(null, Typeface.NORMAL)
            holder.childTab.setBackgroundColor(Color.TRANSPARENT)
        }

        if (selectedTab == "INF") {
            // 婴儿tab选中状态：主文本颜色、加粗、选中背景
            holder.infantTab.setTextColor(holder.infantTab.context.getColor(R.color.hnair_common__card_color_1E1E1F))
            holder.infantTab.setTypeface(null, Typeface.BOLD)
            holder.infantTab.setBackgroundResource(R.drawable.ticket_book__right_refund_change_passenger_tab_selected_bg)
        } else {
            // 婴儿tab未选中状态：透明背景、灰色文本
            holder.infantTab.setTextColor(holder.infantTab.context.getColor(R.color.melrefen_common__card_color_646464))
            holder.infantTab.setTypeface(null, Typeface.NORMAL)
            holder.infantTab.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun switchPassengerType(
        holder: ViewHolder,
        advance: RightTableAdvance,
        passengerType: String,
    ) {
        // Tapping the already selected tab does nothing, so its rows are not removed and re-added.
        if (advance.defaultPassengerType == passengerType) {
            return
        }
        // A type missing from data counts as an empty list. The current list must be read before
        // defaultPassengerType changes below.
        val currentList = advance.data[advance.defaultPassengerType] ?: emptyList()
        val list = advance.data[passengerType] ?: emptyList()
        replaceRows(advance, currentList, list)

        // The change is made on the header item itself, which the adapter list holds, so a later
        // bind of this header shows the new type.
        advance.defaultPassengerType = passengerType

        // 更新tab样式
        updateTabStyles(holder, passengerType)
    }

    fun replaceRows(
        advance: RightTableAdvance,
        current: List<Any>,
        target: List<Any>,
    ) {
        // When both lists are empty there is nothing to swap, and the full refresh is skipped.
        if (current.isEmpty() && target.isEmpty()) {
            return
        }
        // Inserts where the current rows start. For example, with the header at 3 and current rows
        // at 4 and 5, index is 4, and the target rows fill from 4 after the removal. With no
        // current rows, it falls back to the slot right after the header.
        val index = current.firstOrNull()?.let { indexOfRow(advance, it) }
            ?: indexOfRow(advance, null)
        // Works on a copy and assigns it back, so the adapter's list is replaced as a whole.
        val items = adapter.items.toMutableList()
        // removeAll drops every element equal to any current row, wherever it sits in the list.
        items.removeAll(current)
        if (index > -1) {
            items.addAll(index, target)
        }
        adapter.items = items
        // A full refresh rebinds every row, this header included.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = inflater.inflate(
            R.layout.ticket_book__right_table_advance_header,
            parent,
            false
        )
        return ViewHolder(view)
    }

    companion object {
        /**
         * Looks up every header view once per inflated row, so each bind reuses them.
         */
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val anchor: TextView = itemView.findViewById(R.id.anchor)
            val nameView: TextView = itemView.findViewById(R.id.nameView)
            val tagView: TextView = itemView.findViewById(R.id.tagView)
            val subTitleView: TextView = itemView.findViewById(R.id.subTitleView)
            val passengerTabs: LinearLayout = itemView.findViewById(R.id.ll_passenger_tabs)
            val adultTab: TextView = itemView.findViewById(R.id.tv_tab_adult)
            val childTab: TextView = itemView.findViewById(R.id.tv_tab_children)
            val infantTab: TextView = itemView.findViewById(R.id.tv_tab_inf)
        }
    }
}
