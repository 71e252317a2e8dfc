/*
 * Request for a price check keyed by a shopping key and price-point keys for outbound, return or
 * multi-leg trips, plus cabin, itinerary key and member flag. Most setters return this so calls
 * can be chained. setCabin and setItineraryKey return nothing, so they must be called as separate
 * statements.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class VerifyPriceRequest {

    public String shoppingKey;
    public String goPPKey;
    public String rtPPKey;
    /**
     * 多程的ppkey
     */
    public List<String> mulPPKeys;
    /**
     * 仓位码
     */
    public String cabin;
    /**
     * 航班key。
     */
    public String itineraryKey;
    /**
     * A boxed Boolean, so it can stay null when member status is not set, which is different from
     * false.
     */
    public Boolean isMemberBuy; //是否注册用户

    public VerifyPriceRequest() {
    }

    /**
     * Sets only the three key fields; the rest stay null until their setters run.
     */
    public VerifyPriceRequest(String shoppingKey, String goPPKey, String rtPPKey) {
        this.shoppingKey = shoppingKey;
        this.goPPKey = goPPKey;
        this.rtPPKey = rtPPKey;
    }

    public VerifyPriceRequest setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
        return this;
    }

    public VerifyPriceRequest setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
        return this;
    }

    public VerifyPriceRequest setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
        return this;
    }

    public VerifyPriceRequest setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
        return this;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }

    public VerifyPriceRequest setMemberBuy(Boolean memberBuy) {
        isMemberBuy = memberBuy;
        return this;
    }

}
