/*
 * Shows each banner page as a five-column grid of CmsInfo items. Each holder builds one nested
 * MultiTypeAdapter with FloorServiceItemBinder and attaches it to the page's RecyclerView. Each
 * bind then swaps in that page's list and redraws the grid.
 */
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

class ServicesPagerAdapter : BaseBannerAdapter<List<CmsInfo>, ServicesPagerAdapter.Holder>(mutableListOf()) {

    override fun onBindView(holder: Holder, list: List<CmsInfo>, position: Int, pageSize: Int) {
        val items = list
        // The list is replaced without diffing, so the full refresh on the next line is what makes
        // the page show its new items.
        holder.adapter.items = items
        holder.adapter.notifyDataSetChanged()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.floor_service_item_list, parent, false)
        return Holder(view)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {

        val recyclerView: RecyclerView = view.findViewById(R.id.serviceGrid)
        val adapter: MultiTypeAdapter = MultiTypeAdapter()

        /**
         * Runs once per holder, so the binder registration, padding and spacing decoration are not
         * added again on rebinding.
         */
        init {
            adapter.register(CmsInfo::class.java, FloorServiceItemBinder())
            recyclerView.setPadding(10.dpToPx(), 11.dpToPx(), 10.dpToPx(), 17.dpToPx())
            // With 5 spans, a page of 7 items fills one full row and 2 cells of a second row.
            recyclerView.layoutManager = GridLayoutManager(view.context, 5)
            recyclerView.addItemDecoration(ItemSpacingDecoration(8.dpToPx(), 1))
            recyclerView.adapter = adapter
        }
    }
}
