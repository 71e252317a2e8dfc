/*
 * Carries one cabin code; setCabin returns this so it can follow the constructor in one
 * expression.
 */
package com.melrefen.airlines.repo.request;

public class RecommendCabinRequest {
    private String cabin;

    public String getCabin() {
        return cabin;
    }

    public RecommendCabinRequest setCabin(String cabin) {
        this.cabin = cabin;
        return this;
    }
}
