/*
 * Parcelable holder for member day settings: an activity name, a price name and a tag, all
 * strings. writeToParcel writes the three fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR is what Android uses to rebuild single
 * instances and arrays.
 */
package com.melrefen.airlines.repo.response.config;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberDayConfig implements Parcelable {
    private String actName;
    private String priceName;
    private String tag;

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order actName, priceName, tag must match the reads in MemberDayConfig(Parcel);
        // if either side changes alone, values land in the wrong fields.
        dest.writeString(this.actName);
        dest.writeString(this.priceName);
        dest.writeString(this.tag);
    }

    public MemberDayConfig() {
    }

    protected MemberDayConfig(Parcel in) {
        this.actName = in.readString();
        this.priceName = in.readString();
        this.tag = in.readString();
    }

    public static final Creator<MemberDayConfig> CREATOR = new Creator<MemberDayConfig>() {
        @Override
        public final MemberDayConfig createFromParcel(Parcel source) {
            return new MemberDayConfig(source);
        }

        @Override
        public final MemberDayConfig[] newArray(int size) {
            return new MemberDayConfig[size];
        }
    };
}
