/*
 * Renders a topic floor as one row holding its own vertical list. onCreateViewHolder inflates the
 * row. The ViewHolder sets up a nested MultiTypeAdapter, a divider and a layout manager once.
 * onBindViewHolder then pushes the floor's list into that nested adapter, which draws
 * FloorTopicActivity entries through FloorActivityBinder.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.view.DividerItemDecorationEx
import com.zalnolia.melrefen.R

class FloorTopicBinder : ItemViewBinder<FloorTopic, FloorTopicBinder.ViewHolder>() {

    override fun getItemId(item: FloorTopic): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FloorTopic) {
        // A null value becomes an empty list, so a recycled holder drops the rows of the floor it
        // showed before.
        holder.setItems(item.value ?: emptyList())
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.floor_topic,
                parent, false
            )
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView

        val adapter = MultiTypeAdapter()

        init {
            ButterKnife.bind(this, itemView)
            // Only FloorTopicActivity has a binder here, although setItems takes List<Any>.
            adapter.register(FloorTopicActivity::class.java, FloorActivityBinder())
            recyclerView.apply {
                // Setup runs once per holder in init, because adding the divider in
                // onBindViewHolder would stack one more decoration on every rebind.
                addItemDecoration(
                    DividerItemDecorationEx(
                        itemView.context,
                        DividerItemDecoration.VERTICAL
                    ).apply {
                        setDivider(resources.getDrawable(wendu.dsbridge.R.drawable.home_divider))
                    }
                )
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    RecyclerView.VERTICAL,
                    false
                )
                adapter = this@ViewHolder.adapter
            }
        }

        fun setItems(items: List<Any>) {
            adapter.items = items
            // The whole nested list is redrawn on each bind, since no diff against the old items
            // is made.
            adapter.notifyDataSetChanged()
        }
    }
}
