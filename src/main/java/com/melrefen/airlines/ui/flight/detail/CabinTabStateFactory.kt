/*
 * Wraps a cabin tab and its cabin class into a new CabinTabState on each call.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.data.model.CabinClass

class CabinTabStateFactory {
    suspend operator fun invoke(tab: CabinTab, cc: CabinClass) = CabinTabState(tab, cc)
}
