/*
 * Tells DiffUtil how home-floor lists changed; a null list counts as size zero. Items match when
 * they are equal or share a runtime class, and Floor items then compare only their value, so a
 * floor given new data counts as changed in place.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.recyclerview.widget.DiffUtil

internal class FloorDiffCallback(
    private val oldList: List<*>?,
    private val newList: List<*>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)

        if (oldItem is Floor<*> && newItem is Floor<*>) {
            return oldItem.value == newItem.value
        }

        // Two null items fall through to here and count as different.
        if (oldItem == null || newItem == null) return false

        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList?.get(oldItemPosition)
        val newItem = newList?.get(newItemPosition)

        if (oldItem == null || newItem == null) return false

        // Same class is enough: an old FloorHot(a) matches a new FloorHot(b), and
        // areContentsTheSame then compares a with b.
        return oldItem == newItem || oldItem.javaClass == newItem.javaClass
    }
}
