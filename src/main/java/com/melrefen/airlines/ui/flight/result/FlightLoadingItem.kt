/*
 * A price list row shown while refreshing, with its label read from resources.
 */
package com.melrefen.airlines.ui.flight.result

import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils

data class FlightLoadingItem(
    val state: String = "state_loading",
    val info: String? = Utils.getString3(R.string.refreshing)
) : PriceItemBase()
