/*
 * Renders a travel floor as a horizontally scrolling row of CMS entries. The ViewHolder sets up a
 * nested MultiTypeAdapter, 8dp item spacing and a horizontal layout manager once in init.
 * onBindViewHolder hands the floor's list to that adapter, which draws each CmsInfo with
 * FloorTravelItemBinder.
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
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.ItemSpacingDecoration
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.dpToPx

class FloorTravelBinder : ItemViewBinder<FloorTravel, FloorTravelBinder.ViewHolder>() {

    override fun getItemId(item: FloorTravel): Long {
        return item.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FloorTravel) {
        // A null value becomes an empty list, which clears the entries a recycled holder showed
        // before.
        holder.setItems(item.value ?: emptyList())
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.floor_travel,
                parent, false
            )
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.recyclerView)
        lateinit var recyclerView: RecyclerView

        val adapter = MultiTypeAdapter()

        init {
            ButterKnife.bind(this, itemView)
            adapter.register(CmsInfo::class.java, FloorTravelItemBinder())
            recyclerView.apply {
                // The decoration is added in init, so rebinding never stacks extra spacing.
                addItemDecoration(ItemSpacingDecoration(8.dpToPx(), 0))
                layoutManager = LinearLayoutManager(
                    itemView.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                adapter = this@ViewHolder.adapter
            }
        }

        fun setItems(items: List<Any>) {
            adapter.items = items
            // The full nested row is redrawn on every bind.
            adapter.notifyDataSetChanged()
        }
    }
}
