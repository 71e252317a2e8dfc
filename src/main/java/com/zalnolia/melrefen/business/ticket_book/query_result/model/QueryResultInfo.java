package com.zalnolia.melrefen.business.ticket_book.query_result.model;

import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.melrefen.airlines.repo.response.optimize.PricePoint;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * One flight the user picked on the flight list of the older screens: the itinerary with the chosen
 * price, the cities, and the flags of the list it came from.
 */
public class QueryResultInfo extends BeanEntity {
    public AirItinerary airItinerary;
    /** The chosen price of the itinerary. */
    public PricePoint pricePoint;
    public String startCity;
    public String endCity;
    public String shoppingKey;
    /** Cabin code(s) of the chosen price, e.g. "Y". */
    public String cabin;
    /** The construction fee is charged once for the whole trip. */
    public boolean isChargeZJOnceTime;
    /** Index of the chosen right (fare bundle); -1 for none. */
    public int chooseRightIndex = -1;
    public boolean memberPriceEnabled;
    public boolean zjPriceEnabled;
    public boolean recommendAccepted;

    /** Price differences of a premium subprice against the fare it upgrades (adult, member day, zj). */
    public int adtPriceDiff;
    public int memberPriceDiff;
    public int zjPriceDiff;

    /** A copy of this result with another chosen price (the price differences start at 0). */
    public QueryResultInfo copyWith(PricePoint pricePoint) {
        QueryResultInfo copy = new QueryResultInfo();
        copy.airItinerary = airItinerary;
        copy.pricePoint = pricePoint;
        copy.startCity = startCity;
        copy.endCity = endCity;
        copy.shoppingKey = shoppingKey;
        copy.cabin = cabin;
        copy.isChargeZJOnceTime = isChargeZJOnceTime;
        copy.chooseRightIndex = chooseRightIndex;
        copy.memberPriceEnabled = memberPriceEnabled;
        copy.zjPriceEnabled = zjPriceEnabled;
        copy.recommendAccepted = recommendAccepted;
        return copy;
    }

    /** Label of the chosen fare in search tracking: its fare family name ("" without one). */
    public String trackingLabel() {
        return pricePoint == null || pricePoint.getFamilyName() == null ? "" : pricePoint.getFamilyName();
    }
}
