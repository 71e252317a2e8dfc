/*
 * Request body for a paged upcoming-trip query over a date range.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryFutureTripRequest {

    public boolean refresh;
    public int pageSize;
    public int page;
    public String startDate;
    public String endDate;


}
