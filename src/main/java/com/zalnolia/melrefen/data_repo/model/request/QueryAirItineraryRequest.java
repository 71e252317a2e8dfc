/*
 * Search parameters for an itinerary query: airports, departure date, passenger counts, cabins and
 * trip type. They are exposed as public fields and also through setters that return this, so calls
 * can be chained.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class QueryAirItineraryRequest {

    public static final String TYPE_DYNAMIC_PASSENGER = "3";

    public int tripType;
    public String orgCode;
    public String dstCode;
    public String depDate;
    public int adultCount;
    public int infantCount;
    public List<String> cabins;
    public String nextDate;
    public int childCount;
    public String type;

    /**
     * Leaves tripType at 0, while the full constructor sets it to 1.
     */
    public QueryAirItineraryRequest() {

    }

    /**
     * Sets tripType to 1 and copies the other arguments; nextDate and type stay null. Example:
     * ("A", "B", date, 2, 0, cabins, 1) gives two adults, one child and no infants.
     */
    public QueryAirItineraryRequest(String orgCode, String dstCode, String depDate, int adultCount, int infantCount, List<String> cabins, int childCount) {
        this.tripType = 1;
        this.orgCode = orgCode;
        this.dstCode = dstCode;
        this.depDate = depDate;
        this.adultCount = adultCount;
        this.cabins = cabins;
        this.childCount = childCount;
        this.infantCount = infantCount;
    }

    /**
     * Setters return this, so calls chain, as in new
     * QueryAirItineraryRequest(...).setTripType(2).setNextDate(d). The return type is
     * QueryAirItineraryRequest, so a subclass loses its own type in the chain.
     */
    public QueryAirItineraryRequest setTripType(int tripType) {
        this.tripType = tripType;
        return this;
    }

    public QueryAirItineraryRequest setNextDate(String nextDate) {
        this.nextDate = nextDate;
        return this;
    }

    public int getTripType() {
        return tripType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public QueryAirItineraryRequest setOrgCode(String orgCode) {
        this.orgCode = orgCode;
        return this;
    }

    public String getDstCode() {
        return dstCode;
    }

    public QueryAirItineraryRequest setDstCode(String dstCode) {
        this.dstCode = dstCode;
        return this;
    }

    public String getDepDate() {
        return depDate;
    }

    public QueryAirItineraryRequest setDepDate(String depDate) {
        this.depDate = depDate;
        return this;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public QueryAirItineraryRequest setAdultCount(int adultCount) {
        this.adultCount = adultCount;
        return this;
    }

    public List<String> getCabins() {
        return cabins;
    }

    public QueryAirItineraryRequest setCabins(List<String> cabins) {
        this.cabins = cabins;
        return this;
    }

    public String getNextDate() {
        return nextDate;
    }

    public int getChildCount() {
        return childCount;
    }

    public QueryAirItineraryRequest setChildCount(int childCount) {
        this.childCount = childCount;
        return this;
    }

    public QueryAirItineraryRequest setInfantCount(int infantCount) {
        this.infantCount = infantCount;
        return this;
    }
}
