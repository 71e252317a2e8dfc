/*
 * Row model for a selectable list, holding display text, search text and an arbitrary payload, and
 * able to pass through an Android Parcel. The four-argument and five-argument constructors
 * delegate down to the six-argument one, filling url and mLanInfoItems with null when omitted.
 */
package com.melrefen.airlines.model.airport;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.repo.response.QueryLanInfo;

import java.util.List;

public class SelectListInfo implements Parcelable {
    public String name;
    public String subName;
    public String pinyin;
    public String areaCode;
    /**
     * No constructor sets isHot or areaCode. Callers assign them directly; otherwise they stay
     * false and null.
     */
    public boolean isHot;
    // 携带data
    public Object dataObj;
    public String url;

    // 语言信息
    public List<QueryLanInfo.LanInfoItem> mLanInfoItems;

    public SelectListInfo(String name, String subName, String pinyin, Object dataObj) {
        this(name, subName, pinyin, dataObj, null);
    }

    public SelectListInfo(String name, String subName, String pinyin, Object dataObj, String url) {
        this(name, subName, pinyin, dataObj, url, null);
    }

    public SelectListInfo(String name, String subName, String pinyin, Object dataObj, String url,
            List<QueryLanInfo.LanInfoItem> mLanInfoItems) {
        this.name = name;
        this.subName = subName;
        this.pinyin = pinyin;
        this.dataObj = dataObj;
        this.url = url;
        this.mLanInfoItems = mLanInfoItems;
    }

    /**
     * Reads name, subName and url in the same order writeToParcel writes them, so changing one
     * order without the other mixes the fields up. All other fields come back at their defaults.
     */
    public SelectListInfo(Parcel in) {
        this.name = in.readString();
        this.subName = in.readString();
        this.url = in.readString();
    }

    public static final Creator<SelectListInfo> CREATOR = new Creator<SelectListInfo>() {
        @Override
        public SelectListInfo createFromParcel(Parcel in) {
            return new SelectListInfo(in);
        }

        @Override
        public SelectListInfo[] newArray(int size) {
            return new SelectListInfo[size];
        }
    };

    /**
     * Zero means the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.subName);
        dest.writeString(this.url);
    }

}
