/*
 * Holds one round-trip price entry. Gson maps the one-letter JSON keys b, g, l and p onto the back
 * date, go date, lowest flag and price fields, so renaming a field is safe but changing an
 * annotation breaks parsing.
 */
package com.melrefen.airlines.repo.response.calender;

import com.google.gson.annotations.SerializedName;

public class RtPrice {
    @SerializedName("b")
    private String  backDate;
    @SerializedName("g")
    private String  goDate;
    /**
     * A primitive, so it reads false when the l key is absent.
     */
    @SerializedName("l")
    private boolean lowest;
    @SerializedName("p")
    private String  price;

    public String getBackDate() {
        return backDate;
    }

    public String getGoDate() {
        return goDate;
    }

    public String getPrice() {
        return price;
    }

    public boolean isLowest() {
        return lowest;
    }

    /**
     * Joins the go and back dates with a hyphen: goDate "A" and backDate "B" give "A-B", and a
     * null date prints as "null".
     */
    public String key() {
        return String.format("%s-%s", goDate, backDate);
    }

    public void setBackDate(String backDate) {
        this.backDate = backDate;
    }

    public void setGoDate(String goDate) {
        this.goDate = goDate;
    }

    public void setLowest(boolean lowest) {
        this.lowest = lowest;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
