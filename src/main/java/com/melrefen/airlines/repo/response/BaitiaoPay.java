/*
 * Response data that carries a pay URL and a usable flag, with setters that return this for
 * chaining; usable stays false and payUrl stays null until they are set.
 */
package com.melrefen.airlines.repo.response;

public class BaitiaoPay {
    private String payUrl;
    private boolean usable;

    public String getPayUrl() {
        return payUrl;
    }

    public boolean isUsable() {
        return usable;
    }

    public BaitiaoPay setPayUrl(String payUrl) {
        this.payUrl = payUrl;
        return this;
    }

    public BaitiaoPay setUsable(boolean usable) {
        this.usable = usable;
        return this;
    }
}
