package com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model;

import com.zalnolia.hnairlib.bean.BeanEntity;

/** The free baggage of one flight segment: its places, the allowance and the rule link. */
public class BookTicketLugInfo extends BeanEntity {
    /** Departure place name (the code when no name is known). */
    public String orgName;
    /** Arrival place name (the code when no name is known). */
    public String dstName;
    public String description;
    public String pieces;
    public String type;
    public String baggageUrl;
}
