/*
 * Corrects each segment's odRph in place for EYE-sourced tickets. Segments whose id appears among
 * the outbound flight nodes get "1", and those among the return nodes get "2". Other sources pass
 * through untouched.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.data.model.ApiSource

object FixVerifyPrice {
    fun fixSegmentOdRph(
        verifyPriceInfo: VerifyPriceInfo,
        ticketProcessInfo: TicketProcessInfo?,
    ): VerifyPriceInfo {
        // A null ticketProcessInfo or any other source skips all changes.
        if (ticketProcessInfo?.apiSource == ApiSource.EYE) {
            val fixedSegments =
                verifyPriceInfo.segs.map { seg ->
                    if (ticketProcessInfo.goFlightMsgInfo?.airItineraryInfo?.flightNodes?.any { // 使用segment id比对来匹配
                            it.segmentId == seg.id
                        } == true
                    ) {
                        // apply mutates the existing segment object, so the caller's segments
                        // change too.
                        seg.apply { odRph = "1" }.also {
                            // message is built but not emitted
                            "error odRph:${it.odRph} fixed to 1"
                        }
                    } else {
                        ticketProcessInfo.backFlightMsgInfo?.airItineraryInfo?.flightNodes?.any {
                            it.segmentId == seg.id
                        }.run {
                            if (this == true) {
                                // message is built but not emitted
                                "error odRph:${seg.odRph} fixed to 2"
                                seg.apply { odRph = "2" }
                            } else {
                                seg
                            }
                        }
                    }
                }

            verifyPriceInfo.segs = fixedSegments
        }
        // Returns the same instance that was passed in, not a copy.
        return verifyPriceInfo
    }
}
