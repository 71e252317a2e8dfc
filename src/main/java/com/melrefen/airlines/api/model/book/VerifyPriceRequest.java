/*
 * Request body for verifying a price before booking. It carries the chosen cabin, the rights the
 * user picked, the flight id, and the key strings that identify priced itineraries: outbound and
 * return keys, multi-trip keys, the shopping key and price keys. Most fields are public and can be
 * assigned directly. Several setters return this so calls can be chained, while setCabin,
 * setChooseRights and setItineraryKey return void.
 */
package com.melrefen.airlines.api.model.book;

import java.util.List;

public class VerifyPriceRequest {

    /**
     * 航段舱位
     */
    public String cabin;

    /**
     * 用户勾选的权益
     */
    private List<ChooseRight> chooseRights;

    /**
     * 特殊区域
     */
    public String specialZone;

    /**
     * 航班的唯一标识
     */
    public String flightId;

    public boolean isInternational;

    /**
     * 去价格关键字符串
     */
    public String goPPKey;
    /**
     * 回价格关键字符串
     */
    public String rtPPKey;

    /**
     * priceSource, eyeSearchId, flightId, specialZone, isInternational and priceKeys have no
     * setter, so they are filled by direct field access.
     */
    public String priceSource;
    public String eyeSearchId;

    /**
     * 行程关键字符串
     */
    public String itineraryKey;

    /**
     * 行程List中的Key列表(多程)
     */
    public List<String> mulPPKeys;

    /**
     * 商座关键字符串
     */
    public String shoppingKey;

    public List<String> priceKeys;

    /**
     * 默认会员
     */
    public Boolean isMemberBuy;

    public List<ChooseRight> getChooseRights() {
        return chooseRights;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setChooseRights(List<ChooseRight> chooseRights) {
        this.chooseRights = chooseRights;
    }

    public VerifyPriceRequest setGoPPKey(final String goPPKey) {
        this.goPPKey = goPPKey;
        return this;
    }

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }

    /**
     * Writes the boxed isMemberBuy field, so null is accepted as well as true or false.
     */
    public VerifyPriceRequest setMemberBuy(final Boolean memberBuy) {
        isMemberBuy = memberBuy;
        return this;
    }

    public VerifyPriceRequest setMulPPKeys(final List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
        return this;
    }

    public VerifyPriceRequest setRtPPKey(final String rtPPKey) {
        this.rtPPKey = rtPPKey;
        return this;
    }

    public VerifyPriceRequest setShoppingKey(final String shoppingKey) {
        this.shoppingKey = shoppingKey;
        return this;
    }

    /**
     * Sets only the three keys; every other field keeps its default of null, or false for
     * isInternational.
     */
    public VerifyPriceRequest(String shoppingKey, String goPPKey, String rtPPKey) {
        this.shoppingKey = shoppingKey;
        this.goPPKey = goPPKey;
        this.rtPPKey = rtPPKey;
    }

    public VerifyPriceRequest() {
    }
}
