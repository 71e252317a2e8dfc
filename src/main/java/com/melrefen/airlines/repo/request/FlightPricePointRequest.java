/*
 * Carries four string values for a price-point request: type, itineraryKey, shoppingKey and cabin.
 */
package com.melrefen.airlines.repo.request;

public class FlightPricePointRequest {
  private String type;
  private String itineraryKey;
  private String shoppingKey;
  private String cabin;

  public String getShoppingKey() {
    return shoppingKey;
  }

  /**
   * Each setter returns this, so a request can be built in one chained expression, and any field
   * that is never set stays null.
   */
  public FlightPricePointRequest setShoppingKey(String shoppingKey) {
    this.shoppingKey = shoppingKey;
    return this;
  }

  public String getCabin() {
    return cabin;
  }

  public FlightPricePointRequest setCabin(String cabin) {
    this.cabin = cabin;
    return this;
  }

  public String getType() {
    return type;
  }

  public FlightPricePointRequest setType(String type) {
    this.type = type;
    return this;
  }

  public String getItineraryKey() {
    return itineraryKey;
  }

  public FlightPricePointRequest setItineraryKey(String itineraryKey) {
    this.itineraryKey = itineraryKey;
    return this;
  }
}
