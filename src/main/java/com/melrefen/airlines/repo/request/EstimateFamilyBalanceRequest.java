/*
 * Carries an exchange point amount as a string. The setter returns this, so it can be chained
 * right after construction.
 */
package com.melrefen.airlines.repo.request;

public class EstimateFamilyBalanceRequest {

    private String exchangePoint;

    public String getExchangePoint() {
        return exchangePoint;
    }

    public EstimateFamilyBalanceRequest setExchangePoint(String exchangePoint) {
        this.exchangePoint = exchangePoint;
        return this;
    }
}
