/*
 * Carries the fields of a start-up advertisement, all as strings, and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel writes all seventeen fields in a fixed
 * order: the sixteen public ones, then localFilePath. The Parcel constructor reads them back in
 * that same order, and CREATOR hands that constructor to the platform when an instance or array is
 * rebuilt.
 */
package com.melrefen.airlines.repo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class StartAdInfo extends BeanEntity implements Parcelable {
    public String id;
    public String name;
    public String disappearTime;
    public String title;
    public String clickAction;
    public String link;
    public String linkArgs;
    public String img;
    public String img2;
    public String img3;
    public String img4;
    public String begin;
    public String end;
    public String btnColor;
    public String btnOpacity;
    public String fontColor;
    /**
     * Kept private behind a getter and setter, but it is still parcelled, as the last value
     * written and read.
     */
    private String localFilePath;

    /**
     * Reads strings by position, so this sequence must match writeToParcel exactly. Adding,
     * removing or reordering a field on one side only shifts every later value into the wrong
     * field.
     */
    public StartAdInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        disappearTime = in.readString();
        title = in.readString();
        clickAction = in.readString();
        link = in.readString();
        linkArgs = in.readString();
        img = in.readString();
        img2 = in.readString();
        img3 = in.readString();
        img4 = in.readString();
        begin = in.readString();
        end = in.readString();
        btnColor = in.readString();
        btnOpacity = in.readString();
        fontColor = in.readString();
        localFilePath = in.readString();
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Used by the platform to recreate single instances and arrays when a parcel holding
     * StartAdInfo is read.
     */
    public static final Creator<StartAdInfo> CREATOR = new Creator<StartAdInfo>() {
        @Override
        public StartAdInfo createFromParcel(Parcel in) {
            return new StartAdInfo(in);
        }

        @Override
        public StartAdInfo[] newArray(int size) {
            return new StartAdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored; only the order of these writes matters, and it mirrors
        // the constructor.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(disappearTime);
        parcel.writeString(title);
        parcel.writeString(clickAction);
        parcel.writeString(link);
        parcel.writeString(linkArgs);
        parcel.writeString(img);
        parcel.writeString(img2);
        parcel.writeString(img3);
        parcel.writeString(img4);
        parcel.writeString(begin);
        parcel.writeString(end);
        parcel.writeString(btnColor);
        parcel.writeString(btnOpacity);
        parcel.writeString(fontColor);
        parcel.writeString(localFilePath);
    }
}
