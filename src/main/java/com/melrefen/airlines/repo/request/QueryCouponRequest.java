/*
 * Gathers what a coupon query needs: shopping, itinerary and price-point keys, a scene type,
 * passengers, flight segments and the lowest fare. The public constructor sets shoppingKey,
 * goPPKey and lowestFare, and the rest are added with void setters. The class has no getters.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.api.model.order.FlightSegInfo;

import java.util.List;

public class QueryCouponRequest {
  /** shoppingKey 生单流程参数 */
  private String shoppingKey;
  private String itineraryKey;
  /** goPPKey 生单流程参数 */
  private String goPPKey;
  /** rtPPKey 生单流程参数 */
  private String rtPPKey;
  private String sceneType;
  /** passengers 乘机人信息*/
  private List<PassengerId> passengers;
  /** segs 航段信息*/
  private List<FlightSegInfo> segs;
  /** 最低价*/
  private String lowestFare;

  /**
   * Private, so outside code must go through the three-argument constructor.
   */
  private QueryCouponRequest() {}

  public QueryCouponRequest(String shoppingKey, String goPPKey, String lowestFare) {
    this.shoppingKey = shoppingKey;
    this.goPPKey = goPPKey;
    this.lowestFare = lowestFare;
  }

  public void setItineraryKey(String itineraryKey) {
    this.itineraryKey = itineraryKey;
  }

  public void setSceneType(String sceneType) {
    this.sceneType = sceneType;
  }

  public void setRtPPKey(String rtPPKey) {
    this.rtPPKey = rtPPKey;
  }

  /**
   * Stores the list into the passengers field.
   */
  public void setPassengerIds(List<PassengerId> passengers) {
    this.passengers = passengers;
  }

  public void setSegs(List<FlightSegInfo> segs) {
    this.segs = segs;
  }

  /**
   * Holds one passenger's identity and card details, all as strings, birthday included.
   */
  public static class PassengerId {
    public String passengerId;
    public String passengerType;
    public String surnameEn;
    public String surnameCn;
    public String nameEn;
    public String nameCn;
    public String birthday;
    public String idNo;
    public String idType;
    public String expirationDate;
    public String issuingCountry;
    public String nation;
    public String genderTypeCode;
    public String passengerCardId;
  }
}
