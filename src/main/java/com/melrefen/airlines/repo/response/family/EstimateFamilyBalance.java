/*
 * Holds one exchange tip string; its setter returns this, so calls can be chained.
 */
package com.melrefen.airlines.repo.response.family;

public class EstimateFamilyBalance {

    private String exchangeTip;

    public String getExchangeTip() {
        return exchangeTip;
    }

    public EstimateFamilyBalance setExchangeTip(String exchangeTip) {
        this.exchangeTip = exchangeTip;
        return this;
    }
}
