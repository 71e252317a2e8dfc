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
}
