/*
 * Shows one cabin class as a two-page ViewPager2 of PricePointFragment instances, where the second
 * page shows more prices. Swiping is turned off, and the visible page follows the activity-scoped
 * FlightDetailViewModel's second-page flag for this cabin.
 */
package com.melrefen.airlines.ui.flight.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.melrefen.airlines.common.BaseHnaFragment
import com.melrefen.airlines.data.model.CabinClass

class CabinPageFragment : BaseHnaFragment() {

    companion object {
        /**
         * The cabin class is stored in arguments under "cabin_type" so that onViewCreated can read
         * it back.
         */
        fun newInstance(cc: CabinClass) =
            CabinPageFragment().apply {
                arguments = bundleOf(
                    "cabin_type" to cc
                )
            }
    }

    /**
     * Assigned in onCreateViewWrapper; it must not be touched before the view is created.
     */
    lateinit var viewPager: ViewPager2

    val flightDetailViewModel by activityViewModels<FlightDetailViewModel>()

    override fun onCreateViewWrapper(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewPager = ViewPager2(requireContext()).apply {
            // Full width and content height.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return viewPager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cc is null when the key is absent, and it is passed on unchanged to both price pages.
        val cc = arguments?.get("cabin_type") as CabinClass?
        viewPager.isUserInputEnabled = false

        // This fragment, not the activity, hosts the adapter, so the price pages are child
        // fragments of this cabin page.
        viewPager.adapter = object :
            FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment = PricePointFragment.newInstance(
                cabinClass = cc, showMorePrice = position > 0
            )
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed; true selects
        // page 1 with more prices, false selects page 0.
        flightDetailViewModel.isSecondPageShown(cc).observe(viewLifecycleOwner) {
            viewPager.currentItem = if (it) 1 else 0
        }
    }
}
