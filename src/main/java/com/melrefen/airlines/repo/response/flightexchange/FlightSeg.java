/*
 * Models one flight segment: duration text, fare family name, an across-day text and its display
 * flag, transit details, and an ordered list of FlightNode entries. It is Parcelable.
 * writeToParcel and the Parcel constructor keep the same six-value order: three strings, a byte
 * for showAcrossDay, the TransitInfo, then the node list.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlightSeg implements Parcelable {

    private String durationText;

    private String familyName;//    舱等名称

    private String acrossDay;

    private boolean showAcrossDay;

    private TransitInfo transitInfo;

    private List<FlightNode> flightNodes;

    public String getDurationText() {
        return durationText;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getAcrossDay() {
        return acrossDay;
    }

    public void setAcrossDay(String acrossDay) {
        this.acrossDay = acrossDay;
    }

    public boolean isShowAcrossDay() {
        return showAcrossDay;
    }

    public void setShowAcrossDay(boolean showAcrossDay) {
        this.showAcrossDay = showAcrossDay;
    }

    public TransitInfo getTransitInfo() {
        return transitInfo;
    }

    public void setTransitInfo(TransitInfo transitInfo) {
        this.transitInfo = transitInfo;
    }

    public List<FlightNode> getFlightNodes() {
        return flightNodes;
    }

    public void setFlightNodes(List<FlightNode> flightNodes) {
        this.flightNodes = flightNodes;
    }

    public FlightSeg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.durationText);
        dest.writeString(this.familyName);
        dest.writeString(this.acrossDay);
        // The flag is stored as a byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.showAcrossDay ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.transitInfo, flags);
        // Unlike writeTypedList, writeList stores each element together with its type, so the
        // reader needs the FlightNode class loader to restore them.
        dest.writeList(this.flightNodes);
    }

    protected FlightSeg(Parcel in) {
        this.durationText = in.readString();
        this.familyName = in.readString();
        this.acrossDay = in.readString();
        this.showAcrossDay = in.readByte() != 0;
        this.transitInfo = in.readParcelable(TransitInfo.class.getClassLoader());
        // The list is created before readList fills it, so flightNodes is non-null after
        // unparcelling even when no nodes were read.
        this.flightNodes = new ArrayList<FlightNode>();
        in.readList(this.flightNodes, FlightNode.class.getClassLoader());
    }

    public static final Creator<FlightSeg> CREATOR = new Creator<FlightSeg>() {
        @Override
        public FlightSeg createFromParcel(Parcel source) {
            return new FlightSeg(source);
        }

        @Override
        public FlightSeg[] newArray(int size) {
            return new FlightSeg[size];
        }
    };
}
