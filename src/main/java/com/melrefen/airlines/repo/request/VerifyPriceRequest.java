/*
 * Parameters for re-verifying a fare, created either empty or from the shopping key plus the go
 * and return price keys, then filled in through setters. The setters for the keys and the member
 * flag return this, so calls can be chained. setCabin, setItineraryKey and setChooseRights return
 * nothing, so each of them ends a chain. Most fields are public and can also be assigned directly,
 * while chooseRights is private and is set through its setter.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.api.model.book.ChooseRight;

import java.util.List;

/**
 * 重新验价请求
 */

public class VerifyPriceRequest {

    public Boolean isMemberBuy;

    public String itineraryKey;

    public String shoppingKey;

    public String goPPKey;

    public String rtPPKey;

    public List<String> mulPPKeys;
    public String cabin;

    private List<ChooseRight> chooseRights;

    public VerifyPriceRequest() {

    }

    public VerifyPriceRequest(String shoppingKey, String goPPKey, String rtPPKey) {
        this.shoppingKey = shoppingKey;
        this.goPPKey = goPPKey;
        this.rtPPKey = rtPPKey;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setChooseRights(List<ChooseRight> chooseRights) {
        this.chooseRights = chooseRights;
    }

    public VerifyPriceRequest setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
        return this;
    }

    public void setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
    }

    /**
     * Writes the public isMemberBuy field; passing null leaves the Boolean unset rather than
     * false.
     */
    public VerifyPriceRequest setMemberBuy(Boolean memberBuy) {
        isMemberBuy = memberBuy;
        return this;
    }

    public VerifyPriceRequest setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
        return this;
    }

    public VerifyPriceRequest setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
        return this;
    }

    public VerifyPriceRequest setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
        return this;
    }

}
