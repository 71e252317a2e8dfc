/*
 * Declares an empty CommonPopup subclass, built with null and 0.
 */
package com.melrefen.airlines.ui.flight.detail

import com.zalnolia.hnairlib.base.CommonPopup

class FlightTipDescriptionPopup protected constructor() : CommonPopup(null, 0) {
}
