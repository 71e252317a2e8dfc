/*
 * Shows a topic floor as a horizontal list of CmsInfo entries. Each holder owns a MultiTypeAdapter
 * that draws CmsInfo with FloorTopicItemBinder. onBindViewHolder passes the floor's data to
 * setItems, which replaces the adapter's items and redraws.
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
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.melrefen.R

class FloorTopicBinder :
        ItemViewBinder<TopicFloor, FloorTopicBinder.ViewHolder>() {

    override fun getItemId(item: TopicFloor): Long {
        return item.hashCode().toLong()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_topic, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TopicFloor) {
        // Null data becomes an empty list, so a reused holder drops the last floor's entries.
        holder.setItems(item.data ?: emptyList())
    }

    inner class ViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Property initializers run in order, so this adapter exists before the init block
         * registers a binder on it.
         */
        private val adapter: MultiTypeAdapter = MultiTypeAdapter()
        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView

        init {
            ButterKnife.bind(this, view)
            // Only CmsInfo is registered, so each entry in the floor's data is expected to be a
            // CmsInfo.
            adapter.register(CmsInfo::class.java, FloorTopicItemBinder())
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
