/*
 * Holds one calendar day's fare data: its day key, price and public price strings, a low-price
 * flag, tag prices and whether the plus icon is shown. Sorting orders days by their day string
 * read as an integer.
 */
package com.melrefen.airlines.calendar;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 日期数据
 */
public class DayInfo implements Comparable<DayInfo> {

    public String day;
    public String price;
    public String publicPrice;
    public boolean low;
    public List tagPrices;
    /**
     * 是否展示点击包含特殊价格和tip的对话框
     */
    public boolean showPlusIcon;

    @Override
    public int compareTo(@NonNull DayInfo o) {
        // day must parse as an int, or a NumberFormatException is thrown. Subtraction sorts
        // ascending: "12" against "5" gives 7, so 12 comes after 5.
        return Integer.parseInt(day) - Integer.parseInt(o.day);
    }

    @Override
    public String toString() {
        return "DayInfo{" +
            "day='" + day + '\'' +
            ", price='" + price + '\'' +
            ", publicPrice='" + publicPrice + '\'' +
            ", low=" + low +
            ", tagPrices=" + tagPrices +
            ", showPlusIcon=" + showPlusIcon +
            '}';
    }
}
