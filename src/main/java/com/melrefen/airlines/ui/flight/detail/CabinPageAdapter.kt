/*
 * Supplies one CabinPageFragment per flight page to a ViewPager2, using the hash of each page's
 * cabin class alias as its item id.
 */
package com.melrefen.airlines.ui.flight.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CabinPageAdapter(
    activity: FragmentActivity,
    var flightPages: List<FlightPage> = listOf()
) : FragmentStateAdapter(activity) {

    /**
     * Must agree with getItemId: an id is kept only while some current page's alias hashes to it,
     * which lets the adapter discard fragments for cabins no longer in the list.
     */
    override fun containsItem(itemId: Long): Boolean {
        return if (flightPages.isNullOrEmpty()) {
            false
        } else {
            flightPages.firstOrNull { it.cabinClassAlias.hashCode().toLong() == itemId } != null
        }
    }

    override fun getItemCount(): Int = flightPages.size

    override fun createFragment(position: Int): Fragment {
        return CabinPageFragment.newInstance(flightPages[position].cabinClassAlias)
    }

    override fun getItemId(position: Int): Long {
        return flightPages[position].cabinClassAlias.hashCode().toLong()
    }
}
