/*
 * Carries a shopping key, a price point key and an optional exchange date for a return itinerary
 * query.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class JifenQueryBackAirItineraryRequest {

    public String shoppingKey;
    public String pricePointKey;
    public String rtExchangeDate;

    /**
     * Protected, so only subclasses and same-package code can create an empty instance.
     */
    protected JifenQueryBackAirItineraryRequest() {
    }

    /**
     * Delegates with a null rtExchangeDate, so both public constructors set all three fields.
     */
    public JifenQueryBackAirItineraryRequest(String shoppingKey, String pricePointKey) {
        this(shoppingKey, pricePointKey, null);
    }

    public JifenQueryBackAirItineraryRequest(String shoppingKey, String pricePointKey, String rtExchangeDate) {
        this.shoppingKey = shoppingKey;
        this.pricePointKey = pricePointKey;
        this.rtExchangeDate = rtExchangeDate;
    }

}
