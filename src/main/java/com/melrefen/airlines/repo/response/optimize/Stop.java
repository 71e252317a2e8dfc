/*
 * Holds one transfer or stop point, with its location, minimum transfer time and a union-type
 * flag, and passes it through a Parcel. The fields have only getters, so values come from parsing
 * or from the Parcel constructor, which reads the three Strings in write order.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 中转点
 */

public class Stop implements Parcelable {
    /**
     * 经停机场 注意 返回的是二字码
     * 中转以北京 （飞机二字码）格式返回
     */
    @SerializedName("location")
    private String mLocation;
    /**
     * 最小中转时间
     */
    @SerializedName("time")
    private String mTime;
    // 里程联运标识 Y 是 N 否
    private String unionType;


    public String getLocation() {
        return this.mLocation;
    }

    public String getTime() {
        return this.mTime;
    }

    /**
     * Returned as the raw String, so a missing value is null and matches neither Y nor N; check
     * for null before comparing.
     */
    public String getUnionType() {
        return unionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mLocation);
        dest.writeString(this.mTime);
        dest.writeString(this.unionType);
    }

    public Stop() {
    }

    /**
     * Reads location, time and unionType in the same order writeToParcel writes them.
     */
    protected Stop(Parcel in) {
        this.mLocation = in.readString();
        this.mTime = in.readString();
        this.unionType = in.readString();
    }

    public static final Creator<Stop> CREATOR = new Creator<Stop>() {
        @Override
        public Stop createFromParcel(Parcel source) {
            return new Stop(source);
        }

        @Override
        public Stop[] newArray(int size) {
            return new Stop[size];
        }
    };
}
