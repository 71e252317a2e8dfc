/*
 * Holds a search response, extending ApiResponseDataTMS, with a shopping key, a trip type, two
 * region flags and a list of AirItinerary objects, each reached through a plain getter and setter.
 * Unlike the other types in this package, it is not Parcelable.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class FlightResult extends ApiResponseDataTMS{

    private String shoppingKey;
    private String tripType;
    private boolean isInternal;
    private boolean isAmerica;

    private List<AirItinerary> airItineraries;

    public String getShoppingKey() {
        return shoppingKey;
    }

    public void setShoppingKey(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

    public String getTripType() {
        return tripType;
    }

    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    /**
     * Accessor names repeat the field's is prefix, as in isIsInternal and isIsAmerica. Both flags
     * are false until set.
     */
    public boolean isIsInternal() {
        return isInternal;
    }

    public void setIsInternal(boolean isInternal) {
        this.isInternal = isInternal;
    }

    public boolean isIsAmerica() {
        return isAmerica;
    }

    public void setIsAmerica(boolean isAmerica) {
        this.isAmerica = isAmerica;
    }

    public List<AirItinerary> getAirItineraries() {
        return airItineraries;
    }

    public void setAirItineraries(List<AirItinerary> airItineraries) {
        this.airItineraries = airItineraries;
    }
}
