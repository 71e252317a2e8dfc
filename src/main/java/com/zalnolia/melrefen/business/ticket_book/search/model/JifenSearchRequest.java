package com.zalnolia.melrefen.business.ticket_book.search.model;

import java.util.List;

/**
 * The older points search: route, day (yyyy-MM-dd), party, cabins and, when the list is to be
 * sorted by the server, the order type ("1", "2" or "3") and its direction.
 */
public class JifenSearchRequest {
    public String orgCode;
    public String dstCode;
    public String depDate;
    public int adultCount;
    public int childCount;
    public List<String> cabins;
    public String orderType;
    public boolean desc;

    public JifenSearchRequest(String orgCode, String dstCode, String depDate, int adultCount, int childCount,
                              List<String> cabins) {
        this.orgCode = orgCode;
        this.dstCode = dstCode;
        this.depDate = depDate;
        this.adultCount = adultCount;
        this.childCount = childCount;
        this.cabins = cabins;
    }

    /** The same party and cabins on the way back: route turned round, on another day. */
    public JifenSearchRequest back(String returnDate) {
        return new JifenSearchRequest(dstCode, orgCode, returnDate, adultCount, childCount, cabins);
    }
}
