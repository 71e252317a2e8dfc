package com.zalnolia.melrefen.business.ticket_book.query_result.model;

/**
 * One sort key of the points result list: the text shown in the sort popup and its value (1, 2 or
 * 3, the order type the points search sorts by). Two options are the same key when their values
 * are equal.
 */
public class OrderOption {
    public String text;
    public int value;

    public OrderOption(String text, int value) {
        this.text = text;
        this.value = value;
    }
}
