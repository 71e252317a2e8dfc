/*
 * Builds the detail card items for one PricePoint by passing it straight to
 * FlightCardViewBinder.fromPricePoint, as an injectable case holding the application context.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context
import com.melrefen.airlines.model.flight.PricePoint
import com.melrefen.airlines.ui.flight.detailmile.FlightCardViewBinder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MileFlightNodeDetailCase @Inject constructor(@JvmField @ApplicationContext val context: Context) {

    fun buildCardItems(pricePoint: PricePoint) = FlightCardViewBinder.fromPricePoint(pricePoint)
}
