/*
 * Extends QueryBackAirItineraryInfo with one extra shoppingKey string.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class QueryAirItineraryInfo extends QueryBackAirItineraryInfo {

	public String shoppingKey;

}
