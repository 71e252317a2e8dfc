/*
 * Shows a FloorFooter as the fixed floor_footer layout. The holder only wraps the inflated view,
 * and binding does nothing because the footer carries no data, so every footer looks the same.
 */
package com.melrefen.airlines.ui.home.floor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.zalnolia.melrefen.R

class FloorFooterBinder : ItemViewBinder<FloorFooter, FloorFooterBinder.ViewHolder>() {

    inner class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.floor_footer, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FloorFooter) {}
}
