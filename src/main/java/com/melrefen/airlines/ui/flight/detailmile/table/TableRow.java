package com.melrefen.airlines.ui.flight.detailmile.table;

/**
 * One row of a rule table (refund/change or baggage): a title cell, a content cell and an
 * optional style ("overdue" draws the row struck through).
 */
public class TableRow {
    public String title;

    public String content;

    public String style;

    public TableRow(String title, String content) {
        this(title, content, null);
    }

    public TableRow(String title, String content, String style) {
        this.title = title;
        this.content = content;
        this.style = style;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getStyle() {
        return this.style;
    }
}
