/*
 * Holds the city and condition text that EndorseViewBinder shows in one row.
 */
package com.melrefen.airlines.ui.flight.detailmile;

public class EndorseViewItem {

    public String getCondition() {
        return condition;
    }

    public String getCity() {
        return city;
    }

    public String city;
    public String condition;
}
