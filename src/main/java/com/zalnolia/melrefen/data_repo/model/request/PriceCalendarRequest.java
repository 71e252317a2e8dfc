/*
 * Holds origin, destination and cabin, which the constructor sets; the constructor does not set
 * goDate, so it stays null until assigned directly.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class PriceCalendarRequest {
    public String orgCode;
    public String dstCode;
    public String cabin;
    public String goDate;

    private PriceCalendarRequest() {

    }

    public PriceCalendarRequest(String orgCode, String dstCode, String cabin) {
        this.orgCode = orgCode;
        this.dstCode = dstCode;
        this.cabin = cabin;
    }
}
