package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.melrefen.airlines.view.rollviewpager.BaseBannerAdapter
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

/**
 * Shows each banner page as a four-column grid of CmsInfo items rendered by
 * FloorActivityItemBinder. The holder wires the grid once; each bind replaces the nested adapter's
 * list for that page.
 */
class SpecialActivityPagerAdapter : BaseBannerAdapter<List<CmsInfo>, SpecialActivityPagerAdapter.Holder>(mutableListOf()) {

    override fun onBindView(holder: Holder, list: List<CmsInfo>, position: Int, pageSize: Int) {
        // Assigning items does not notify the adapter, so the refresh below is needed or the grid
        // keeps the previous page.
        holder.adapter.items = list
        holder.adapter.notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.floor_activity_item_list, parent, false)
        return Holder(view)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        val recyclerView: RecyclerView = view.findViewById(R.id.activityGrid)
        val adapter: MultiTypeAdapter = MultiTypeAdapter()

        /**
         * Setup happens once per holder, so the decoration is never stacked when pages are
         * rebound.
         */
        init {
            adapter.register(CmsInfo::class.java, FloorActivityItemBinder())
            recyclerView.setPadding(10.dpToPx(), 11.dpToPx(), 10.dpToPx(), 17.dpToPx())
            // With 4 spans, a page of 6 items gives one full row and 2 cells below it.
            recyclerView.layoutManager = GridLayoutManager(view.context, 4)
            recyclerView.addItemDecoration(ItemSpacingDecoration(8.dpToPx(), 0))
            recyclerView.adapter = adapter
        }
    }
}
