package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model;

/**
 * The switch row placed in a service-condition block of the endorse list: whether the block shows
 * the post-seal conditions (expanded) instead of the ordinary ones, and the block's 1-based index,
 * which the booking screen turns back into a slot of its tab array.
 */
public class EndorseTabInfo {
    private boolean expanded;
    private final int index;

    public EndorseTabInfo(boolean expanded, int index) {
        this.expanded = expanded;
        this.index = index;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getIndex() {
        return index;
    }
}
