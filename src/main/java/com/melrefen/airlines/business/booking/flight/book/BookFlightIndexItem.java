package com.melrefen.airlines.business.booking.flight.book;

import java.util.List;

/**
 * A trip's header row in the legacy booking detail popup: its position, node type ("First",
 * "Middle", "Last"), optional title, whether its details are shown, and the detail rows it folds.
 */
public class BookFlightIndexItem {

    private int index;
    private String nodeType;
    private String title;
    private boolean expanded;
    private List<Object> details;

    public int getIndex() {
        return index;
    }

    public BookFlightIndexItem setIndex(int index) {
        this.index = index;
        return this;
    }

    public String getNodeType() {
        return nodeType;
    }

    public BookFlightIndexItem setNodeType(String nodeType) {
        this.nodeType = nodeType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BookFlightIndexItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public BookFlightIndexItem setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public List<Object> getDetails() {
        return details;
    }

    public BookFlightIndexItem setDetails(List<Object> details) {
        this.details = details;
        return this;
    }
}
