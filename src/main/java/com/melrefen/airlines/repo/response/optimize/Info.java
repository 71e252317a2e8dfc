/*
 * Holds one flight's display data (airline code and name, cabin, flight number, aircraft type,
 * services text and a highlight tip) and carries it through a Parcel. Four fields map to JSON keys
 * through @SerializedName, while airlineName, services and tip have no annotation. Only
 * airlineName and cabin have setters, so these two are the only ones that can change after the
 * object is built.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 航班信息 （同FltSolutionTmc中 标签整个数据）
 *  增加 航司 航司名 舱位名 机型 服务 明显标签
 */

public class Info implements Parcelable {
    @SerializedName("airline")
    private String mAirline;
    /**
     * 航司的名称
     */
    private String airlineName;
    /**
     * 集团preferenceSymbolList中 cabinCode
     */
    @SerializedName("cabin")
    private String mCabin;
    @SerializedName("fltNo")
    private String mFltNo;
    @SerializedName("planeStyle")
    private String mPlaneStyle;
    /**
     * services
     */
    private String services;
    /**
     * 明显标签
     */
    private String tip;

    public String getAirline() {
        return mAirline;
    }

    public String getAirlineName() {
        return airlineName;
    }

    /**
     * The name is stored independently of mAirline, so setting one never updates the other.
     */
    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * Replaces whatever value mCabin held. The parameter has the same m-prefixed name as the
     * field, so the this. qualifier is what reaches the field.
     */
    public void setCabin(String mCabin) {
        this.mCabin = mCabin;
    }

    public String getCabin() {
        return mCabin;
    }

    public String getFltNo() {
        return mFltNo;
    }

    public String getPlaneStyle() {
        return mPlaneStyle;
    }

    public String getServices() {
        return services;
    }

    public String getTip() {
        return tip;
    }

    public Info() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All seven values are Strings written in field order. The Parcel constructor reads them back
     * in the same order, and null values round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mAirline);
        dest.writeString(this.airlineName);
        dest.writeString(this.mCabin);
        dest.writeString(this.mFltNo);
        dest.writeString(this.mPlaneStyle);
        dest.writeString(this.services);
        dest.writeString(this.tip);
    }

    /**
     * Reads the seven Strings back by position, so a field added to writeToParcel needs a read at
     * the matching place here.
     */
    protected Info(Parcel in) {
        this.mAirline = in.readString();
        this.airlineName = in.readString();
        this.mCabin = in.readString();
        this.mFltNo = in.readString();
        this.mPlaneStyle = in.readString();
        this.services = in.readString();
        this.tip = in.readString();
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel source) {
            return new Info(source);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
