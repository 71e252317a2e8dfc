/*
 * Itinerary query result that adds the shared order key to QueryBackAirItineraryInfo's fields.
 */
package com.melrefen.airlines.repo.response;

public class QueryAirItineraryInfo extends QueryBackAirItineraryInfo {
    //共享下单key，调用下单的时候传
    public String shoppingKey;
}
