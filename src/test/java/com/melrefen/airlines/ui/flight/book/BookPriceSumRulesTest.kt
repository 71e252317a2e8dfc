package com.melrefen.airlines.ui.flight.book

import android.app.Application
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The booking form's price sums: the chosen passengers counted by type, each type priced at its fare (and fare plus
 *  taxes) from the price check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookPriceSumRulesTest {
    private fun price(fare: Int, tax: Int) = VerifyPriceInfo.PriceInfo().apply {
        tktPrice = BigDecimal(fare); taxPrice = BigDecimal(tax); totalPrice = BigDecimal(fare + tax)
    }
    private val checked = VerifyPriceInfo().apply { adtPrice = price(2200, 80); chdPrice = price(1100, 50); infPrice = price(220, 0) }
    private fun pax(type: String) = PassengerInfoWrapper(Passenger(PassengerSource.NORMAL).apply { passengerType = type })

    @Test
    fun chosenPassengersArePricedByTheirType() {
        val info = TicketProcessInfo()
        info.countPassengerType(listOf(pax("ADT"), pax("CHD"), pax("CHD"), pax("INF")))
        info.countTotalPrice(checked, null, false)
        assertEquals(BigDecimal(2200 + 2 * 1100 + 220), info.ticketTotalPrice)
        assertEquals(2280.0 + 2 * 1150 + 220, info.detailTotalPrice.toDouble(), 0.0)
    }

    @Test
    fun untypedChoiceKeepsTheCountsAndNoChoiceClearsThem() {
        val info = TicketProcessInfo()
        info.countPassengerType(listOf(pax("ADT")))
        info.countPassengerType(listOf(pax("")))
        info.countTotalPrice(checked, null, false)
        assertEquals(2280.0, info.detailTotalPrice.toDouble(), 0.0)
        info.countPassengerType(emptyList())
        info.countTotalPrice(checked, null, false)
        assertEquals(0.0, info.detailTotalPrice.toDouble(), 0.0)
    }
}
