/*
 * Plain data holder for one service: id, name, count, price, text, options and min/max bounds.
 */
package com.melrefen.airlines.ui.flight.book;

public class DynamicServiceBean {
    public int serviceId;
    public String name;
    public int count;
    public int price;
    public String description;
    public String[] options;
    public int minValue;
    public int maxValue;
}
