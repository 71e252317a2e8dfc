/*
 * Renders the hot-destination floor as a horizontal list nested inside the home list. Each
 * ViewHolder owns its own MultiTypeAdapter. In init it registers a binder for destination entries
 * and one for the "more" card, then attaches the adapter to the inner RecyclerView with a
 * dpToPx(8) spacing decoration. onBindViewHolder passes the floor's list to setItems, which swaps
 * the adapter's items and redraws the inner list.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.repo.response.QueryHotDestCityInfo
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class FloorHotBinder : ItemViewBinder<FloorHot, FloorHotBinder.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView
        val adapter = MultiTypeAdapter()

        init {
            // Binding must run first, because recyclerView is lateinit and is used just below.
            ButterKnife.bind(this, itemView)
            adapter.apply {
                //热门目的地
                register(QueryHotDestCityInfo.ListItem::class.java, FloorHotItemBinder())
                register(FloorHotMore::class.java, FloorHotMoreBinder())
            }
            recyclerView.apply {
                addItemDecoration(
                    ItemSpacingDecoration(
                        dpToPx(8), 0
                    )
                )
                layoutManager = LinearLayoutManager(
                    itemView.context, RecyclerView.HORIZONTAL, false
                )
                adapter = this@ViewHolder.adapter
            }
        }

        fun setItems(items: List<Any>) {
            adapter.items = items
            // A full refresh, since the new list is not diffed against the old one.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FloorHotBinder.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_hot, parent, false))
    }

    override fun onBindViewHolder(holder: FloorHotBinder.ViewHolder, item: FloorHot) {
        // A null value becomes an empty list, so the inner list shows nothing.
        holder.setItems(item.value ?: emptyList<Any>())
    }

    override fun getItemId(item: FloorHot): Long {
        return item.hashCode().toLong()
    }
}
