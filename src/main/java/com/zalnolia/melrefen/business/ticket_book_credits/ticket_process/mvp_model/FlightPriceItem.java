package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model;

/**
 * One row of the mileage booking price detail: a name, the adult and child amounts as numbers
 * (row 0 is points, later rows are cash) and the texts built from them for display.
 */
public class FlightPriceItem {

    public String name;
    public String adultPrice;
    public String childPrice;
    public String adultPriceText;
    public String childPriceText;

    public FlightPriceItem(String name, String adultPrice, String childPrice) {
        this.name = name;
        this.adultPrice = adultPrice;
        this.childPrice = childPrice;
    }

    public String getName() {
        return name;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public String getAdultPriceText() {
        return adultPriceText;
    }

    public void setAdultPriceText(String adultPriceText) {
        this.adultPriceText = adultPriceText;
    }

    public String getChildPriceText() {
        return childPriceText;
    }

    public void setChildPriceText(String childPriceText) {
        this.childPriceText = childPriceText;
    }
}
