/*
 * Parameters for a return itinerary query: a shopping key, three price point keys, cabins and an
 * itinerary key. They are set through public fields or through chained setters that return this.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class QueryBackAirItineraryRequest {
    public String shoppingKey;
    public String pricePointKey;
    public String memberPricePointKey;
    public String zjPricePointKey;
    public List<String> cabins;
    public String itineraryKey;

    public String getShoppingKey() {
        return shoppingKey;
    }

    public QueryBackAirItineraryRequest setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
        return this;
    }

    public String getPricePointKey() {
        return pricePointKey;
    }

    public QueryBackAirItineraryRequest setPricePointKey(String pricePointKey) {
        this.pricePointKey = pricePointKey;
        return this;
    }

    public List<String> getCabins() {
        return cabins;
    }

    public QueryBackAirItineraryRequest setCabins(List<String> cabins) {
        this.cabins = cabins;
        return this;
    }

    public String getMemberPricePointKey() {
        return memberPricePointKey;
    }

    public String getZjPricePointKey() {
        return zjPricePointKey;
    }

    /**
     * Leaves every field null.
     */
    public QueryBackAirItineraryRequest() {

    }

    /**
     * Sets shoppingKey, pricePointKey and cabins; itineraryKey, memberPricePointKey and
     * zjPricePointKey are set only by their setters or directly.
     */
    public QueryBackAirItineraryRequest(String shoppingKey, String pricePointKey, List<String> cabins) {
        this.shoppingKey = shoppingKey;
        this.pricePointKey = pricePointKey;
        this.cabins = cabins;
    }

    /**
     * Chaining works after construction, as in new QueryBackAirItineraryRequest(k, p,
     * c).setItineraryKey(i).setMemberPricePointKey(m).
     */
    public QueryBackAirItineraryRequest setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
        return this;

    }

    public QueryBackAirItineraryRequest setMemberPricePointKey(String memberPricePointKey) {
        this.memberPricePointKey = memberPricePointKey;
        return this;
    }

    public QueryBackAirItineraryRequest setZjPricePointKey(String zjPricePointKey) {
        this.zjPricePointKey = zjPricePointKey;
        return this;
    }
}
