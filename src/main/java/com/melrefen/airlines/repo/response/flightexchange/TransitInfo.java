/*
 * Holds transit details for a segment as a Parcelable: an airport code, a location, a description,
 * a time and an offsite flag. writeToParcel and the Parcel constructor both process four strings
 * and then one byte, in the same order.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import android.os.Parcel;
import android.os.Parcelable;

public class TransitInfo implements Parcelable{

    private String airCode;
    private String location;
    private String desc;
    private String time;
    private boolean isOffsite;

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isOffsite() {
        return isOffsite;
    }

    /**
     * This setter, named setIsWideAirPort, is the only method besides the Parcel constructor that
     * assigns isOffsite.
     */
    public void setIsWideAirPort(boolean isOffsite) {
        this.isOffsite = isOffsite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.airCode);
        dest.writeString(this.location);
        dest.writeString(this.desc);
        dest.writeString(this.time);
        // The flag travels as a byte, 1 for true and 0 for false, and is read back as true for any
        // nonzero value.
        dest.writeByte(this.isOffsite ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-argument constructor leaves all strings null and isOffsite false.
     */
    public TransitInfo() {
    }

    protected TransitInfo(Parcel in) {
        this.airCode = in.readString();
        this.location = in.readString();
        this.desc = in.readString();
        this.time = in.readString();
        this.isOffsite = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TransitInfo> CREATOR = new Parcelable.Creator<TransitInfo>() {
        @Override
        public TransitInfo createFromParcel(Parcel source) {
            return new TransitInfo(source);
        }

        @Override
        public TransitInfo[] newArray(int size) {
            return new TransitInfo[size];
        }
    };
}
