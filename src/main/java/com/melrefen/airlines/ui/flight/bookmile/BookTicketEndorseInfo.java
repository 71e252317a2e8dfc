/*
 * Pairs an endorse type code with its display name; both are stored exactly as given, with no
 * checks.
 */
package com.melrefen.airlines.ui.flight.bookmile;

public class BookTicketEndorseInfo {
    public String endorseTypeCode;
    public String endorseTypeName;

    public BookTicketEndorseInfo(String endorseTypeCode, String endorseTypeName) {
        this.endorseTypeCode = endorseTypeCode;
        this.endorseTypeName = endorseTypeName;
    }
}
