/*
 * Represents one node of a flight segment, made of a Plane, a type and union type, a stop time
 * text and a Place, and passes it through Android Parcels. writeToParcel and the Parcel
 * constructor handle the five values in the order plane, type, unionType, stopTimeText, place. The
 * two sequences must stay aligned, because Parcel reads by position.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.repo.response.optimize.Place;

public class FlightNode implements Parcelable{

    private Plane plane;
    private String type;
    private String unionType;
    private String stopTimeText;
    /**
     * Place comes from the optimize package, not flightexchange, so the reader takes its class
     * loader from that type.
     */
    private Place place;

    public Plane getPlane() {
        return plane;
    }

    public void setPlane(Plane plane) {
        this.plane = plane;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnionType() {
        return unionType;
    }

    public void setUnionType(String unionType) {
        this.unionType = unionType;
    }

    public Place getPlace() {
        return place;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public String getStopTimeText() {
        return stopTimeText;
    }

    public void setStopTimeText(String stopTimeText) {
        this.stopTimeText = stopTimeText;
    }

    public FlightNode() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested Parcelables are written with their class name, so a null plane or place is
        // restored as null.
        dest.writeParcelable(this.plane, flags);
        dest.writeString(this.type);
        dest.writeString(this.unionType);
        dest.writeString(this.stopTimeText);
        dest.writeParcelable(this.place, flags);
    }

    protected FlightNode(Parcel in) {
        this.plane = in.readParcelable(Plane.class.getClassLoader());
        this.type = in.readString();
        this.unionType = in.readString();
        this.stopTimeText = in.readString();
        this.place = in.readParcelable(Place.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlightNode> CREATOR = new Parcelable.Creator<FlightNode>() {
        @Override
        public FlightNode createFromParcel(Parcel source) {
            return new FlightNode(source);
        }

        @Override
        public FlightNode[] newArray(int size) {
            return new FlightNode[size];
        }
    };
}
