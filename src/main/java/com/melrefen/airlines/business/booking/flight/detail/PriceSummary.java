package com.melrefen.airlines.business.booking.flight.detail;

/**
 * Prices of the picked flights for the cart bar: the per-person price of each passenger type
 * (summed over the picked trips), the total for all passengers, the passenger counts and labels.
 * Prices are plain number strings ("800", "1250.5"); hasPrice is false while a trip has no price.
 */
public class PriceSummary {
    private final boolean hasPrice;
    private final String adultPrice;
    private final String childPrice;
    private final String infantPrice;
    private final String totalPrice;
    private final int adultCount;
    private final int childCount;
    private final int infantCount;
    private final String adultLabel;
    private final String childLabel;
    private final String infantLabel;

    PriceSummary(boolean hasPrice, String adultPrice, String childPrice, String infantPrice, String totalPrice,
                 int adultCount, int childCount, int infantCount,
                 String adultLabel, String childLabel, String infantLabel) {
        this.hasPrice = hasPrice;
        this.adultPrice = adultPrice;
        this.childPrice = childPrice;
        this.infantPrice = infantPrice;
        this.totalPrice = totalPrice;
        this.adultCount = adultCount;
        this.childCount = childCount;
        this.infantCount = infantCount;
        this.adultLabel = adultLabel;
        this.childLabel = childLabel;
        this.infantLabel = infantLabel;
    }

    public boolean hasPrice() {
        return hasPrice;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public String getInfantPrice() {
        return infantPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getInfantCount() {
        return infantCount;
    }

    public String getAdultLabel() {
        return adultLabel;
    }

    public String getChildLabel() {
        return childLabel;
    }

    public String getInfantLabel() {
        return infantLabel;
    }
}
