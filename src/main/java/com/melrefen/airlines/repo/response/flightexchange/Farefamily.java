/*
 * Carries a fare family's name and an additional text as a Parcelable. It writes additional first
 * and then name, and the Parcel constructor reads them back in that order, so swapping either side
 * would silently exchange the two strings.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import android.os.Parcel;
import android.os.Parcelable;

public class Farefamily implements Parcelable{
    private String additional;
    private String name;

    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Farefamily() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.additional);
        dest.writeString(this.name);
    }

    /**
     * Reads by position, and a null string written above comes back as null.
     */
    protected Farefamily(Parcel in) {
        this.additional = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Farefamily> CREATOR = new Parcelable.Creator<Farefamily>() {
        @Override
        public Farefamily createFromParcel(Parcel source) {
            return new Farefamily(source);
        }

        @Override
        public Farefamily[] newArray(int size) {
            return new Farefamily[size];
        }
    };
}
