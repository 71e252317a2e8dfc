/*
 * Tells the list differ that two trip rows are the same entry when their trip id and passenger id
 * both match. Such a row is left undrawn only when the old and new states are equal.
 */
package com.melrefen.airlines.ui.trips

import androidx.recyclerview.widget.DiffUtil

object TripDiffCallback : DiffUtil.ItemCallback<TripShowState>() {
    override fun areItemsTheSame(oldItem: TripShowState, newItem: TripShowState): Boolean {
        return oldItem.tripItem.id == newItem.tripItem.id &&
            oldItem.passengerId == newItem.passengerId
    }

    override fun areContentsTheSame(oldItem: TripShowState, newItem: TripShowState): Boolean {
        return oldItem == newItem
    }
}
