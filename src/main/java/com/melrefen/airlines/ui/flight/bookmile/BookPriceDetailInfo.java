/*
 * Carries a booking's price breakdown as display strings. Values are written straight to the
 * public fields, and the total is stored as given, never summed from the parts.
 */
package com.melrefen.airlines.ui.flight.bookmile;

public class BookPriceDetailInfo {

    public String basePrice;
    public String taxAmount;
    public String fuelSurcharge;
    public String insuranceFee;
    public String totalAmount;

    public String getBasePrice() {
        return basePrice;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getFuelSurcharge() {
        return fuelSurcharge;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
