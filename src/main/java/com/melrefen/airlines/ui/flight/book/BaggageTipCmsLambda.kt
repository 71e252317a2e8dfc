/*
 * Finds the baggage tip CMS entry for a ticket from the outbound flight's baggage code, URL and
 * name, the price point's API source and the international flag.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.domain.flight.BaggageThroughFlightTagCms

internal class BaggageTipCmsLambda {
    operator fun invoke(cms: BaggageThroughFlightTagCms, it: TicketProcessInfo?) =
        it?.run {
            CmsHelper.findBaggageTipCms(
                cms,
                goFlightMsgInfo?.airItineraryInfo?.baggageCode,
                goFlightMsgInfo?.airItineraryInfo?.baggageUrl,
                goFlightMsgInfo?.airItineraryInfo?.baggageName,
                goFlightMsgInfo?.pricePoint?.apiSource,
                isInter
            )
        }
}
