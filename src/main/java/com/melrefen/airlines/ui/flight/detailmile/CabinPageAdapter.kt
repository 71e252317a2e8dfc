/*
 * Feeds a ViewPager2 one PricePointFragment per entry in pages, built from that page's cabin class
 * alias. Item IDs are the alias hash code widened to Long, and containsItem must derive IDs the
 * same way.
 */
package com.melrefen.airlines.ui.flight.detailmile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melrefen.airlines.ui.flight.detail.FlightPage

class CabinPageAdapter(activity: FragmentActivity, var pages: List<FlightPage> = emptyList()) :
    FragmentStateAdapter(activity) {

    override fun containsItem(itemId: Long): Boolean {
        if (pages.isEmpty())
            return false

        pages.forEach {
            // This uses the same key as getItemId, so an ID from a page no longer in pages returns
            // false.
            if (it.cabinClassAlias.hashCode().toLong() == itemId)
                return true
        }

        return false
    }

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        return PricePointFragment.newInstance(page.cabinClassAlias)
    }

    override fun getItemId(position: Int): Long {
        val page = pages[position]
        return page.cabinClassAlias.hashCode().toLong()
    }

    override fun getItemCount(): Int = pages.size
}
