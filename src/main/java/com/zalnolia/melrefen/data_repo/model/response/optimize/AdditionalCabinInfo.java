/*
 * Holds four strings and a boolean flag behind plain getters and setters, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in the same fixed order, and CREATOR links the two.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalCabinInfo implements Parcelable {

    private String iconUrl;
    private String infoUrl;
    private String cabinName;
    private String cabinSubName;
    private boolean show;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getCabinName() {
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        this.cabinName = cabinName;
    }

    public String getCabinSubName() {
        return cabinSubName;
    }

    public void setCabinSubName(String cabinSubName) {
        this.cabinSubName = cabinSubName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.infoUrl);
        dest.writeString(this.cabinName);
        dest.writeString(this.cabinSubName);
        // Parcel has no boolean write here, so the flag goes out as a byte, 1 for true and 0 for
        // false; the constructor treats any non-zero byte as true.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    public AdditionalCabinInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field on
     * one side only would shift every later value and corrupt the object.
     */
    protected AdditionalCabinInfo(Parcel in) {
        this.iconUrl = in.readString();
        this.infoUrl = in.readString();
        this.cabinName = in.readString();
        this.cabinSubName = in.readString();
        this.show = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<AdditionalCabinInfo> CREATOR = new Parcelable.Creator<AdditionalCabinInfo>() {
        @Override
        public AdditionalCabinInfo createFromParcel(Parcel source) {
            return new AdditionalCabinInfo(source);
        }

        @Override
        public AdditionalCabinInfo[] newArray(int size) {
            return new AdditionalCabinInfo[size];
        }
    };
}
