/*
 * Stores ad display fields and makes them Parcelable. writeToParcel writes sixteen public strings
 * and then the private localFilePath in a fixed order, and the Parcel constructor reads them back
 * in exactly that order. CREATOR hands each incoming Parcel to that constructor. Apart from the
 * parcel path, localFilePath is assigned only through setLocalFilePath.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 首页->闪屏 - 广告对象类
 *
 */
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
     * Unlike the public fields, localFilePath is private with accessors; it is null until
     * setLocalFilePath or the Parcel constructor assigns it.
     */
    private String localFilePath;

    /**
     * The reads must match writeToParcel one for one. Adding, removing or reordering a field on
     * only one side shifts every later value into the wrong field. Declaring this constructor also
     * removes the implicit no-argument one.
     */
    protected StartAdInfo(Parcel in) {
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

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     * The Parcelable contract requires this public static CREATOR. createFromParcel delegates to
     * the protected constructor, and newArray only allocates an array of nulls of the given size.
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
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields round-trip
        // as null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(disappearTime);
        dest.writeString(title);
        dest.writeString(clickAction);
        dest.writeString(link);
        dest.writeString(linkArgs);
        dest.writeString(img);
        dest.writeString(img2);
        dest.writeString(img3);
        dest.writeString(img4);

        dest.writeString(begin);
        dest.writeString(end);
        dest.writeString(btnColor);
        dest.writeString(btnOpacity);
        dest.writeString(fontColor);
        dest.writeString(localFilePath);
    }
}
