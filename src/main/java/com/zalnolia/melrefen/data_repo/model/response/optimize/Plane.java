/*
 * Holds flight details. Gson fills mPlaneStyle and mAirline from the JSON keys named by
 * @SerializedName and matches fltNo, services and tip on their field names; services and tip can
 * also be changed through setters. All five strings are written to a Parcel and read back from
 * one, so the object can be passed between Android components.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Plane implements Parcelable{
    @SerializedName("planeStyle")
    private String mPlaneStyle;
    @SerializedName("airline")
    private String mAirline;
    private String fltNo;
    private String services;
    private String tip;

    public String getAirline() {
        return mAirline;
    }

    public String getPlaneStyle() {
        return mPlaneStyle;
    }

    public String getFltNo() {
        return fltNo;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mAirline is written before mPlaneStyle, the reverse of the declaration order. The Parcel
        // constructor reads in this same order, which keeps each value in its own field.
        dest.writeString(this.mAirline);
        dest.writeString(this.mPlaneStyle);
        dest.writeString(this.fltNo);
        dest.writeString(this.services);
        dest.writeString(this.tip);
    }

    public Plane() {
    }

    protected Plane(Parcel in) {
        this.mAirline = in.readString();
        this.mPlaneStyle = in.readString();
        this.fltNo = in.readString();
        this.services = in.readString();
        this.tip = in.readString();
    }

    public static final Parcelable.Creator<Plane> CREATOR = new Parcelable.Creator<Plane>() {
        public Plane createFromParcel(Parcel source) {
            return new Plane(source);
        }

        public Plane[] newArray(int size) {
            return new Plane[size];
        }
    };
}
