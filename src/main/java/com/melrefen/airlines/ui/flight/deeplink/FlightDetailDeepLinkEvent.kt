/*
 * A sealed type, so a when over these events needs no else; one case carries no data and the other
 * carries a Bundle.
 */
package com.melrefen.airlines.ui.flight.deeplink

import android.os.Bundle

sealed class FlightDetailDeepLinkEvent {

    object Finish: FlightDetailDeepLinkEvent()

    data class OpenCashDetail(val extras: Bundle): FlightDetailDeepLinkEvent()
}
