/*
 * Shows a travel floor as a horizontal list of CmsServiceItem entries. Each holder owns a
 * MultiTypeAdapter that draws them with FloorTravelItemBinder. onBindViewHolder passes the floor's
 * data to setItems, which replaces the adapter's items and redraws.
 */
package com.melrefen.airlines.business.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.repo.response.CmsServiceItem
import com.zalnolia.melrefen.R

class FloorTravelBinder :
        ItemViewBinder<TravelFloor, FloorTravelBinder.ViewHolder>() {

    override fun getItemId(item: TravelFloor): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_travel, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TravelFloor) {
        // Null data becomes an empty list, so a reused holder drops the last floor's entries.
        holder.setItems(item.data ?: emptyList())
    }

    /**
     * A nested class, not inner, so the holder keeps no reference to the binder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView

        /**
         * Initializers run in order, so the adapter exists when init registers a binder on it.
         */
        private val adapter: MultiTypeAdapter = MultiTypeAdapter()

        init {
            ButterKnife.bind(this, view)
            // Only CmsServiceItem is registered, so each entry is expected to be one.
            adapter.register(CmsServiceItem::class.java, FloorTravelItemBinder())
            recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
        }

        fun setItems(items: List<Any>) {
            adapter.items = items
            // A full refresh, since the whole list is replaced.
            adapter.notifyDataSetChanged()
        }
    }
}
