/*
 * Paged future-trip query between a start and end date, with a refresh flag.
 */
package com.melrefen.airlines.repo.request;

public class QueryFutureTripRequest {
    public String startDate;
    public String endDate;
    public boolean refresh;
    public int pageSize;
    public int page;
}
