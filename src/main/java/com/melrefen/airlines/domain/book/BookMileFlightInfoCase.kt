/*
 * Assembles a BookFlightInfo from a TicketProcessInfo and an optional JifenVerifyPriceInfo by
 * running three injected builders (flight cards, detail, baggage) on the IO dispatcher and
 * bundling their results.
 */
package com.melrefen.airlines.domain.book

import android.content.Context
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.ui.flight.bookmile.BookFlightInfo
import com.melrefen.airlines.ui.flight.bookmile.TicketProcessInfo
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BookMileFlightInfoCase @Inject constructor(
    @ApplicationContext val context: Context,
    private val cardCase: BookMileFlightCardCase,
    private val detailCase: BookMileFlightDetailCase,
    private val baggageCase: MileBaggageCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    suspend fun fetchBookFlightInfo(
        info: TicketProcessInfo,
        priceInfo: JifenVerifyPriceInfo?
    ): BookFlightInfo {
        // The three builders run one after another inside a single IO context, not concurrently;
        // an exception from any of them propagates out and no partial BookFlightInfo is returned.
        return withContext(dispatcherProvider.io()) {
            val cards = cardCase.buildFlightCards(info, priceInfo)
            val detail = detailCase.buildDetail(info, priceInfo)
            // baggageCase is called like a function, so MileBaggageCase declares an invoke
            // operator taking these two arguments.
            val baggage = baggageCase(info, priceInfo)
            BookFlightInfo(cards, detail, baggage)
        }
    }
}
