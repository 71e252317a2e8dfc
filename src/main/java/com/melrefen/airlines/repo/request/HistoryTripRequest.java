/*
 * Trip-history request body: a start date string and an integer page number.
 */
package com.melrefen.airlines.repo.request;

public class HistoryTripRequest {
    public String startDate;
    public int page;
}
