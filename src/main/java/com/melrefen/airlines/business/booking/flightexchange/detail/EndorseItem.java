package com.melrefen.airlines.business.booking.flightexchange.detail;

/**
 * One row of the points (flight exchange) endorse / refund-change rules: its heading, shown in the
 * city column, and the rule text, shown in the condition column. Bound by EndorseViewBinder.
 */
public class EndorseItem {
    private final String title;
    private final String content;

    public EndorseItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
