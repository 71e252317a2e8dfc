/*
 * Request body for looking up the return leg of a points booking, carrying the outbound shopping
 * key and chosen price point key, plus an optional exchange date.
 */
package com.melrefen.airlines.repo.request;

public class JifenQueryBackAirItineraryRequest {

    //去程shoppingKey
    public String shoppingKey;

    //去程选择的PricePointKey
    public String pricePointKey;

    //非必须，改签需要用到此参数
    public String rtExchangeDate;


    public JifenQueryBackAirItineraryRequest() {
    }

    public JifenQueryBackAirItineraryRequest(String shoppingKey, String pricePointKey) {
        // Delegates with a null exchange date, so ordinary bookings leave it unset.
        this(shoppingKey, pricePointKey, null);
    }

    public JifenQueryBackAirItineraryRequest(String shoppingKey, String pricePointKey, String rtExchangeDate) {
        this.shoppingKey = shoppingKey;
        this.pricePointKey = pricePointKey;
        this.rtExchangeDate = rtExchangeDate;
    }
}
