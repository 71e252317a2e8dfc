package com.zalnolia.melrefen.business.ticket_book.select_airport.letter;

/**
 * The first entry of the airport side bar: the label of the hot-cities section, which the side bar
 * shows above A to Z and the airport lists scroll to.
 */
public final class HotLetterProvider {
    /** Same label the current airport screen gives its hot section. */
    private static final String HOT_LETTER = "热门";

    private HotLetterProvider() {
    }

    public static String getHotLetter() {
        return HOT_LETTER;
    }
}
