package com.zalnolia.melrefen.business.ticket_book_credits.query_result.model;

/**
 * The tax query of points fares: the price point key of a leg (goPPKey) and, for an international
 * round trip asked as one, the return leg's (rtPPKey, else null).
 */
public class JifenTaxRequest {
    public String goPPKey;
    public String rtPPKey;

    public JifenTaxRequest(String goPPKey, String rtPPKey) {
        this.goPPKey = goPPKey;
        this.rtPPKey = rtPPKey;
    }
}
