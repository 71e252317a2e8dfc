/*
 * Wraps a single footer label string, readable through the public field or through getText.
 */
package com.melrefen.airlines.ui.flight.detailmile.table;

/**
 * 积分兑换 底部的标签列表
 */
public class TableFooter {
    public String text;


    public TableFooter(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
