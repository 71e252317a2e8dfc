/*
 * Request for a coupon query built from a shopping key, goPPKey and lowest fare. Scene type,
 * rtPPKey, passengers and segments are added through setters. The fields are private and have no
 * getters.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.data_repo.model.response.VerifyPriceInfo;

import java.util.List;

public class QueryCouponRequest
{
    private String shoppingKey;
    private String goPPKey;
    private String lowestFare;
    private String sceneType;
    private String rtPPKey;
    private List<PassengerId> passengers;
    private List<VerifyPriceInfo.FlightSegInfo> segs;

    /**
     * Private, so outside code must supply the three keys through the public constructor.
     */
    private QueryCouponRequest() {

    }

    public QueryCouponRequest(String shoppingKey, String goPPKey, String lowestFare) {
        this.shoppingKey = shoppingKey;
        this.goPPKey = goPPKey;
        this.lowestFare = lowestFare;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public void setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
    }

    /**
     * Stores the list into the field named passengers, not passengerIds.
     */
    public void setPassengerIds(List<PassengerId> passengerIds) {
        this.passengers = passengerIds;
    }

    public void setSegs(List<VerifyPriceInfo.FlightSegInfo> segs) {
        this.segs = segs;
    }

    /**
     * One passenger's ids and identity details, all held as strings.
     */
    public static class PassengerId {
        public String passengerId;
        public String passengerCardId;
        public String nameCn;
        public String surnameCn;
        public String nameEn;
        public String surnameEn;
        public String idType;
        public String idNo;
        public String passengerType;
        public String genderTypeCode;
        public String nation;
        public String birthday;
        public String expirationDate;
        public String issuingCountry;
    }
}
