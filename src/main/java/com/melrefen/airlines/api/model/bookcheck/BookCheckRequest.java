/*
 * Top-level request for a booking check. It combines booking keys (BookCheckBookingInfo), flight
 * details (BookCheckFltInfo) and a list of trips, each made of segments, with price keys, a type,
 * a price source and flags. Gson's SerializedName annotation sends isMultiTrip under the key
 * dmFlag.
 */
package com.melrefen.airlines.api.model.bookcheck;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookCheckRequest {

  /**
   * One value for the type field; setType accepts any string, so it is not limited to this
   * constant.
   */
  public static final String TYPE_TRAVEL_TIPS = "travelTips";

  private BookCheckBookingInfo bookingInfo;
  private BookCheckFltInfo fltInfo;
  /**
   * exchange and isMultiTrip have setters but no getters in this class.
   */
  private boolean exchange;
  /**
   * The JSON key is dmFlag, so renaming the Java field does not change what is sent.
   */
  @SerializedName("dmFlag")
  private boolean isMultiTrip;
  private List<BookCheckTrip> trips;
  private List<String> priceKeys;
  private String type;
  private String priceSource;
  /**
   * Kept as a string rather than a boolean, so the exact text is chosen by the caller.
   */
  private String isFromShoppingFlow;

  public BookCheckBookingInfo getBookingInfo() {
    return bookingInfo;
  }

  public BookCheckFltInfo getFltInfo() {
    return fltInfo;
  }

  public String getIsFromShoppingFlow() {
    return isFromShoppingFlow;
  }

  public List<String> getPriceKeys() {
    return priceKeys;
  }

  public String getPriceSource() {
    return priceSource;
  }

  public List<BookCheckTrip> getTrips() {
    return trips;
  }

  public String getType() {
    return type;
  }

  public void setBookingInfo(BookCheckBookingInfo bookingInfo) {
    this.bookingInfo = bookingInfo;
  }

  public void setExchange(boolean exchange) {
    this.exchange = exchange;
  }

  public void setFltInfo(BookCheckFltInfo fltInfo) {
    this.fltInfo = fltInfo;
  }

  public void setIsFromShoppingFlow(String isFromShoppingFlow) {
    this.isFromShoppingFlow = isFromShoppingFlow;
  }

  public void setMultiTrip(final boolean multiTrip) {
    isMultiTrip = multiTrip;
  }

  public void setPriceKeys(List<String> priceKeys) {
    this.priceKeys = priceKeys;
  }

  public void setPriceSource(String priceSource) {
    this.priceSource = priceSource;
  }

  public void setTrips(List<BookCheckTrip> trips) {
    this.trips = trips;
  }

  public void setType(String type) {
    this.type = type;
  }

}
