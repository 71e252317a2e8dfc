package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

/**
 * One US state of the residence / destination address pickers, read from the bundled state list:
 * its display name, its code (the list's value attribute) and the group (initial) it is listed
 * under.
 */
public class AmericaStateItem {
    public String name;
    public String code;
    public String group;

    public AmericaStateItem(String name, String code, String group) {
        this.name = name;
        this.code = code;
        this.group = group;
    }

    @Override
    public String toString() {
        return name;
    }
}
