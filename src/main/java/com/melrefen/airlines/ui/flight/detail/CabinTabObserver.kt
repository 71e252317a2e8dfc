/*
 * For each tab state, rebuilds the activity's cabin pages, then scrolls the pager to the selected
 * cabin class.
 */
package com.melrefen.airlines.ui.flight.detail

import kotlinx.coroutines.flow.FlowCollector

class CabinTabObserver(private val activity: FlightDetailActivity) : FlowCollector<CabinTabState> {
    override suspend fun emit(state: CabinTabState) {
        // Pages are replaced first, so the index below refers to the new page list.
        activity.updateCabinPages(state.cabinTab)

        // Takes the last FlightPage whose alias matches; gives -1 if none does.
        val index = state.cabinTab.pages.indexOfLast { (it as? FlightPage)?.cabinClassAlias == state.cabinClass }
        activity.viewPager!!.setCurrentItem(index, true)
    }
}
