package com.zalnolia.melrefen.business.ticket_book.select_airport.section;

/** Names of the fixed sections at the head of the airport list (before the letter sections). */
public final class SectionNames {
    /** The located city, shown first. */
    public static final String LOCATION = "定位";
    /** Airports chosen before. */
    public static final String HISTORY = "历史";
    /** Hot airports; the same text as HotLetterProvider.getHotLetter(). */
    public static final String HOT = "热门";

    private SectionNames() {
    }

    /** The section the side bar's first entry scrolls to: the head of the list. */
    public static String getTopSection() {
        return LOCATION;
    }
}
