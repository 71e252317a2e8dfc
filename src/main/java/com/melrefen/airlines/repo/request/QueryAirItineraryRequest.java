/*
 * Gathers the search criteria for an itinerary query: route, departure and next dates, passenger
 * counts by type, cabins, trip type and a request type. Every field is public and most also have a
 * getter or a chaining setter, so either style can fill the request. Subclasses extend it with
 * further criteria.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class QueryAirItineraryRequest {

    /**
     * This is the only named value for the type field, and this class never sets that field
     * itself.
     */
    public static final String TYPE_DYNAMIC_PASSENGER = "3";

    /**
     * @see com.melrefen.airlines.repo.request.QueryAirItineraryRequest#TYPE_DYNAMIC_PASSENGER
     */
    public String type;
    public int tripType;
    public String orgCode;
    public String dstCode;
    public String depDate;
    public String nextDate;
    public int adultCount;
    public int infantCount;
    public List<String> cabins;
    public int childCount;

    /**
     * Leaves tripType and every count at 0 and every reference field null.
     */
    public QueryAirItineraryRequest() {
    }
    /**
     * @param orgCode     起飞机场三字码
     * @param dstCode     目地机场三字码
     * @param depDate     出发日期
     * @param adultCount  成人数目
     * @param infantCount 婴儿数目
     * @param cabins      舱位
     * @param childCount  儿童数目
     */
    public QueryAirItineraryRequest(String orgCode, String dstCode, String depDate, int adultCount, int infantCount,
                                    List<String> cabins, int childCount) {
        // Fixes tripType at 1 instead of the default 0, and setTripType can change it afterwards;
        // type and nextDate stay null.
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
     * Setters return this typed as QueryAirItineraryRequest, so in a chain on a subclass such as
     * MultiTripRequest the subclass's own setters must come first, or the result must be cast.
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

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the request.
     */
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
    /**
     * infantCount has this setter but no getter, so it is read through the public field.
     */
    public QueryAirItineraryRequest setInfantCount(int infantCount) {
      this.infantCount = infantCount;
      return this;
    }

}
