/*
 * Describes an insurance product query. It has a shopping key fixed at construction, plus optional
 * outbound, return, multi-leg and itinerary keys, flight segments, a passenger, service types, a
 * special zone and a trip type. Most setters return this so they can be chained. setSpecialZone
 * and setTripType return void and must be separate statements. Getters exist only for segments,
 * passenger, service types, zone and trip type.
 */
package com.melrefen.airlines.api.model.insurance;

import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 查询保险产品的请求对象
 */
public class InsuranceRequest {
    private String itineraryKey;
    private String shoppingKey;
    private String goPPKey;
    private String rtPPKey;
    private List<String> mulPPKeys;
    private List<FlightSegmentBasic> originDestinations;
    private String passenger;
    private List<String> serviceTypeList;
    private String specialZone;
    private TripType tripType;

    /**
     * The private no-arg constructor forces callers through InsuranceRequest(String), so a
     * shopping key is always passed in. No setter for shoppingKey exists, so it cannot change
     * afterwards.
     */
    private InsuranceRequest() {
    }

    public List<FlightSegmentBasic> getOriginDestinations() {
        return originDestinations;
    }

    /**
     * Returns null until setPassenger has been called with a value, so callers must check for
     * null.
     */
    @Nullable
    public String getPassenger() {
        return passenger;
    }

    public List<String> getServiceTypeList() {
        return serviceTypeList;
    }

    public String getSpecialZone() {
        return specialZone;
    }

    public TripType getTripType() {
        return tripType;
    }

    public InsuranceRequest setGoPPKey(String goPPKey) {
        this.goPPKey = goPPKey;
        return this;
    }

    public InsuranceRequest setItineraryKey(String itineraryKey) {
        this.itineraryKey = itineraryKey;
        return this;
    }

    public InsuranceRequest setMulPPKeys(List<String> mulPPKeys) {
        this.mulPPKeys = mulPPKeys;
        return this;
    }

    public InsuranceRequest setOriginDestinations(List<FlightSegmentBasic> originDestinations) {
        this.originDestinations = originDestinations;
        return this;
    }

    public InsuranceRequest setPassenger(String passenger) {
        this.passenger = passenger;
        return this;
    }

    public InsuranceRequest setRtPPKey(String rtPPKey) {
        this.rtPPKey = rtPPKey;
        return this;
    }

    public InsuranceRequest setServiceTypeList(List<String> serviceTypeList) {
        this.serviceTypeList = serviceTypeList;
        return this;
    }

    /**
     * Returns void, unlike the chaining setters. Something like new
     * InsuranceRequest(k).setPassenger(p).setSpecialZone(z) gives no InsuranceRequest that could
     * be assigned.
     */
    public void setSpecialZone(String specialZone) {
        this.specialZone = specialZone;
    }

    public void setTripType(TripType tripType) {
        this.tripType = tripType;
    }

    public InsuranceRequest(String shoppingKey) {
        this.shoppingKey = shoppingKey;
    }

}
