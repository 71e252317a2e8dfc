package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model;

/**
 * One row of the points booking's endorse / refund-change rules list: the rule text (shown in
 * the condition column) and its heading (shown in the city column).
 */
public class EndorseItem {
    public String useCondition;
    public String useCity;

    public EndorseItem(String useCondition, String useCity) {
        this.useCondition = useCondition;
        this.useCity = useCity;
    }
}
