/*
 * Subclass of QueryAirItineraryRequest that adds a public sortRule string; its constructor calls
 * the parent's no-arg constructor implicitly.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class JifenQueryAirItineraryRequest extends QueryAirItineraryRequest {

    public JifenQueryAirItineraryRequest(String orgCode, String dstCode, String depDate, int adultCount, List<String> cabins, int childCount, String sortRule) {
    }

    public String sortRule;
}
