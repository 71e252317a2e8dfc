/*
 * Holds one bookable flight-and-price pairing for the query result list: the route endpoints, the
 * itinerary and the chosen price point, plus display strings built once from them in create.
 * Prices are read live from the price point through the two getters.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.model;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.melrefen.data_repo.model.response.optimize.AirItinerary;
import com.zalnolia.melrefen.data_repo.model.response.optimize.PricePoint;

public class BookTicketInfo extends BeanEntity {
    public String fromPlace;
    public String toPlace;
    public AirItinerary airItineraryInfo;
    public PricePoint ticketInfo;
    public String ticketDate;
    public String ticketRoute;
    public String ticketTime;
    @Deprecated
    public String ticketSetMeal;   // 废弃，原：套餐名

    /**
     * Private so that create is the only way to build an instance, which guarantees the derived
     * display fields are filled.
     */
    private BookTicketInfo() {
    }

    /**
     * Both airItineraryInfo and ticketInfo are dereferenced here, so neither may be null, even
     * though the price getters tolerate a null ticketInfo.
     */
    public static BookTicketInfo create(final String fromPlace, final String toPlace,
                                        final AirItinerary airItineraryInfo,
                                        final PricePoint ticketInfo,
                                        boolean isUser) {
        BookTicketInfo bookTicketInfo = new BookTicketInfo();

        bookTicketInfo.fromPlace = fromPlace;
        bookTicketInfo.toPlace = toPlace;
        bookTicketInfo.airItineraryInfo = airItineraryInfo;
        bookTicketInfo.ticketInfo = ticketInfo;

        bookTicketInfo.ticketDate = airItineraryInfo.getDepDate();
        // For example, fromPlace "A" and toPlace "B" give the route "A -- B", and departure 08:00
        // with arrival 10:30 gives the time "08:00 -- 10:30".
        bookTicketInfo.ticketRoute = fromPlace + " -- " + toPlace;
        bookTicketInfo.ticketTime = airItineraryInfo.getDepTime() + " -- " + airItineraryInfo.getArrTime();
        // Still filled from the price point's family name so readers of the deprecated field keep
        // getting a value.
        bookTicketInfo.ticketSetMeal = ticketInfo.getFamilyName();

        return bookTicketInfo;
    }

    /**
     * Returns an empty string rather than null when there is no price point, so callers can bind
     * it to text directly.
     */
    public String getTicketPrice() {
        return ticketInfo != null ? ticketInfo.getTotalPrice() : "";
    }

    public String getTicketTotalMemberPrice() {
        return ticketInfo != null ? ticketInfo.getTotalMemberPrice() : "";
    }
}
