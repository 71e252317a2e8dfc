/*
 * Loading states for the booking ancillary area: a general spinner, a price-check spinner, and
 * hiding them.
 */
package com.melrefen.airlines.ui.flight.book

sealed class BookAncillaryState {
    object ShowLoadingState : BookAncillaryState()

    // 显示检测价格中的loadingview
    object CheckPriceLoadingState : BookAncillaryState()

    object HideLoadingState : BookAncillaryState()
}
