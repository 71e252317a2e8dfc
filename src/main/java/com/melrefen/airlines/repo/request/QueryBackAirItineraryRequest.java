/*
 * Carries the keys for a follow-up itinerary query: shoppingKey and pricePointKey, an optional
 * itineraryKey, memberPricePointKey and zjPricePointKey, and a cabin filter. The fields are public
 * and can also be reached through chaining setters and through getters.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class QueryBackAirItineraryRequest {
  public String itineraryKey;
  public String shoppingKey;
  public String pricePointKey;
  public String memberPricePointKey;
  public String zjPricePointKey;
  public List<String> cabins;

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
   * @param shoppingKey   shoppingKey
   * @param pricePointKey pricePointKey
   * @param cabins        舱位
   */
  public QueryBackAirItineraryRequest(String shoppingKey, String pricePointKey, List<String> cabins) {
    // itineraryKey, memberPricePointKey and zjPricePointKey stay null here and are filled only by
    // their own setters.
    this.shoppingKey = shoppingKey;
    this.pricePointKey = pricePointKey;
    this.cabins = cabins;
  }

  /**
   * itineraryKey has this setter but no getter, so it is read through the public field.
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
