/*
 * Holds the keys for an insurance request. shoppingKey is fixed at construction, and the other
 * keys are added through setters that return this, e.g. new
 * InsuranceRequest(k).setGoPPKey(g).setRtPPKey(r).
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

/**
 * 保险请求类
 */

public class InsuranceRequest {

    /**
     * shoppingkey
     */
    private String shoppingKey;

    /**
     * goPPKey
     */
    private String goPPKey;

    /**
     * rtPPKey
     */
    private String rtPPKey;

    /**
     * 验价时的 multiUniPPKey
     */
    private List<String> mulPPKeys;

    private String itineraryKey;

    /**
     * Private, so outside code must pass a shoppingKey.
     */
    private InsuranceRequest() {
    }

    public InsuranceRequest(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

    public InsuranceRequest setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
        return this;
    }

    public InsuranceRequest setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
        return this;
    }

    public InsuranceRequest setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
        return this;
    }

    public InsuranceRequest setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
        return this;
    }

}
