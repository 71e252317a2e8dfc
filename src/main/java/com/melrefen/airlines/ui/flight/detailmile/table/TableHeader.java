/*
 * Wraps a single header cell string, readable through the public field or through getText.
 */
package com.melrefen.airlines.ui.flight.detailmile.table;

/**
 * 积分兑换 table head
 */
public class TableHeader {
    public String text;

    public TableHeader(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
