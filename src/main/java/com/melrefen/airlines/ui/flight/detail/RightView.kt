/*
 * Sets up a RecyclerView as a vertical list of mixed items, with a divider between rows and
 * binders registered through TableUtils. It owns its item list: setItems replaces the contents and
 * refreshes the whole adapter.
 */
package com.melrefen.airlines.ui.flight.detail

import android.graphics.Rect
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.ui.flight.detailmile.table.TableUtils
import com.melrefen.airlines.view.DividerItemDecorationEx
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

/**
 * 右侧部分
 */
class RightView(private val recyclerView: RecyclerView,
                indented: Boolean = true,
                private val fullWidth: Boolean = true) {
    private val items = mutableListOf<Any>()
    val adapter: MultiTypeAdapter = MultiTypeAdapter()

    init {
        val context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context)

        val divider = DividerItemDecorationEx(context, RecyclerView.VERTICAL)
        divider.setDivider(ResourcesCompat.getDrawable(context.resources, R.drawable.right_item_divider, null)!!)
        // Only an indented view that is not full width gets 32dp left and 16dp right margins;
        // otherwise null is passed with fullWidth.
        val margin: Rect? = if (indented && !fullWidth) {
            Rect().apply {
                left = dpToPx(32)
                right = dpToPx(16)
            }
        } else {
            null
        }
        TableUtils.registerBinders(adapter, margin, fullWidth)
        adapter.items = items
        recyclerView.adapter = adapter
    }

    fun setItems(list: MutableList<Any>?) {
        // Copies into the owned list, so later changes to the caller's list do not reach the
        // adapter; a null list just clears it.
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        adapter.items = items
        adapter.notifyDataSetChanged()
        // Scrolls back to the top only when there are new items; an empty or null list leaves the
        // scroll position as it was.
        if(list?.isNotEmpty() == true) recyclerView.scrollToPosition(0)
    }
}
