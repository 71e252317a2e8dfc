/*
 * Maps booking info to the selected price point's family name, or to empty text when there is
 * none.
 */
package com.melrefen.airlines.ui.flight.book

internal object CombineFamilyNameSelector : (BookFlightMsgInfo) -> CharSequence {
    override fun invoke(it: BookFlightMsgInfo) = it.selectedPricePoint?.familyName.orEmpty()
}
