/*
 * Binds a FloorWaterFall floor as a Compose WaterFallHeader above a nested two-column staggered
 * grid of the floor's items. Each ViewHolder inflates floor_water_fall and builds its own
 * MultiTypeAdapter, which maps the five cell state classes to their Compose binders.
 * onBindViewHolder sets the header, stores the item and pushes item.items through updateItems.
 * updateItems shows the shimmer placeholder for an empty list and otherwise swaps the adapter
 * data. The fragment field must be assigned before any header tap.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.ui.home.waterfall.WaterFallHeader
import com.melrefen.airlines.view.shimmer.ShimmerRecyclerView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

class FloorComposeWaterFallBinder : ItemViewBinder<FloorWaterFall, FloorComposeWaterFallBinder.ViewHolder>() {
    /**
     * Read only inside the header's click lambda; a tap before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment

    override fun getItemId(item: FloorWaterFall): Long = item.hashCode().toLong()

    override fun onBindViewHolder(holder: ViewHolder, item: FloorWaterFall) {
        holder.composeView.setContent {
            WaterFallHeader(
                    city = item.title ?: "",
                    modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth(),
            ) {
                openAirportList(fragment, holder.itemView.context)
            }
        }
        holder.serverItem = item
        holder.updateItems(item.items)
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
                inflater.inflate(
                        R.layout.floor_water_fall,
                        parent, false
                )
        )
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        val recyclerView = view.findViewById<ShimmerRecyclerView>(R.id.recyclerView)
        var serverItem: FloorWaterFall? = null

        val adapter: MultiTypeAdapter = MultiTypeAdapter().apply {
            register(FloorSaleItem::class.java, FloorComposeSaleBinder())
            register(FloorMoreSaleFare::class.java, FloorComposeMoreSaleFareBinder())
            register(LiveVideoState::class.java, FloorComposeLiveVideoBinder())
            register(FlyerGroupState::class.java, FloorComposeFlyerGroupStateBinder())
            register(ProductItemState::class.java, FloorComposeProductItemBinder())
        }

        init {
            recyclerView.addItemDecoration(StaggeredGridItemDecoration(Utils.dpToPxCeil(view.context, 8f)))
            // Two vertical columns; the staggered layout lets cells of different heights pack
            // without row alignment.
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            recyclerView.adapter = adapter
            recyclerView.setDemoChildCount(2)
        }

        fun updateItems(list: List<Any>) {
            recyclerView.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
            // No items yet: keep the shimmer placeholder instead of real content
            if (list.isEmpty()) {
                recyclerView.showShimmer()
                return
            }
            recyclerView.hideShimmer()
            // The entire list is replaced and notifyDataSetChanged rebinds every visible cell, so
            // each nested cell rebuilds its Compose content on every outer bind.
            adapter.items = list
            adapter.notifyDataSetChanged()
        }
    }
}
