/*
 * Adds callbacks for price selection and for point key/value changes to the add-to-cart click
 * listener for FlightPriceItem.
 */
package com.melrefen.airlines.ui.flight.detail

import com.melrefen.airlines.ui.flight.result.FlightPriceItem
import com.melrefen.airlines.view.OnClickAddCartListener

interface PricePointListener : OnClickAddCartListener<FlightPriceItem> {

    fun onPriceItemSelected(item: FlightPriceItem)

    fun onPricePointChanged(pointKey: String, pointValue: String)

}
