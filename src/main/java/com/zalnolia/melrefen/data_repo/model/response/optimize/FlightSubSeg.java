package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One sub-trip of an itinerary (AirItinerary.getFlightSubSegs): the segment that opens it and the
 * segments that follow it. The owning itinerary is not parcelled (it holds this item in its own
 * parcel), so it is null on a copy read back from a parcel.
 */
public class FlightSubSeg implements Parcelable {

    private AirItinerary airItinerary;
    private List<FlightSeg> flightSegs;

    public FlightSubSeg() {
    }

    public AirItinerary getAirItinerary() {
        return airItinerary;
    }

    public void setAirItinerary(AirItinerary airItinerary) {
        this.airItinerary = airItinerary;
    }

    public List<FlightSeg> getFlightSegs() {
        return flightSegs;
    }

    public void setFlightSegs(List<FlightSeg> flightSegs) {
        this.flightSegs = flightSegs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(flightSegs);
    }

    protected FlightSubSeg(Parcel in) {
        flightSegs = in.createTypedArrayList(FlightSeg.CREATOR);
        if (flightSegs == null) {
            flightSegs = new ArrayList<>();
        }
    }

    public static final Creator<FlightSubSeg> CREATOR = new Creator<FlightSubSeg>() {
        @Override
        public FlightSubSeg createFromParcel(Parcel source) {
            return new FlightSubSeg(source);
        }

        @Override
        public FlightSubSeg[] newArray(int size) {
            return new FlightSubSeg[size];
        }
    };
}
