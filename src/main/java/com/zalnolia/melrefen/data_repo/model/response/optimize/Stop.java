/*
 * Holds three read-only strings and passes them through a Parcel. Gson fills two of them from the
 * keys in @SerializedName and matches unionType by its field name. With no setters, values come
 * only from JSON parsing or from a Parcel.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Stop implements Parcelable{
    @SerializedName("time")
    private String mTime;
    @SerializedName("location")
    private String mLocation;
    private String unionType;

    public String getLocation() {
        return mLocation;
    }

    public String getTime() {
        return mTime;
    }

    public String getUnionType() {
        return unionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mLocation goes first and mTime second, the reverse of the declaration order, so the
        // Parcel constructor must read them in this same order.
        dest.writeString(this.mLocation);
        dest.writeString(this.mTime);
        dest.writeString(this.unionType);
    }

    public Stop() {
    }

    protected Stop(Parcel in) {
        this.mLocation = in.readString();
        this.mTime = in.readString();
        this.unionType = in.readString();
    }

    public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<Stop>() {
        public Stop createFromParcel(Parcel source) {
            return new Stop(source);
        }

        public Stop[] newArray(int size) {
            return new Stop[size];
        }
    };
}
