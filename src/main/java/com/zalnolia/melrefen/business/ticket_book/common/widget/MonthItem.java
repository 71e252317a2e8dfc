package com.zalnolia.melrefen.business.ticket_book.common.widget;

/**
 * One row of the month wheel: the month, 1 to 12, shown as its number.
 */
public class MonthItem {
    public int month;

    public MonthItem(int month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return String.valueOf(month);
    }
}
