/*
 * Callback from FavoritesAdapter asking to begin dragging the long-pressed holder.
 */
package com.melrefen.airlines.ui.services.view

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
