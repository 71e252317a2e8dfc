/*
 * Models a list of suggested flights, each given only as strings for origin, destination, dates,
 * times, flight number, price, type and acrossDay.
 */
package com.melrefen.airlines.repo.response;

import java.util.List;

public class SuggestFlightResponse {
    public List<SuggestFlight> flights;

    /**
     * Every value, even price, is a String, so any arithmetic or date handling needs parsing
     * first.
     */
    public static class SuggestFlight {
        public String acrossDay;
        public String depDate;
        public String depTime;
        public String dstCode;
        public String dstName;
        public String dstSiteType;
        public String dstTime;
        public String flightNo;
        public String orgCode;
        public String orgName;
        public String orgSiteType;
        public String price;
        public String type;
    }
}
