/*
 * Parcelable holder for a booking in progress: the selected legs in bookInfos, the trip type, the
 * index of the leg being edited and two untyped data slots, read and changed through
 * BaseFlightDataManger; subclasses decide isComplete.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrefen.airlines.data.model.TripType;

import java.util.ArrayList;

public abstract class BaseFlightData<Q, F, B extends BaseBookInfo> implements Parcelable {
    public ArrayList<B> bookInfos = new ArrayList<>();
    /**
     * -1 means no leg selected; a multi-trip putBookInfo with index -1 adds nothing, since -1 is
     * neither a valid position nor equal to the list size.
     */
    public int selectedIndex = -1;
    public TripType tripType;
    public Object primaryData;
    public Object secondaryData;

    public BaseFlightData() {
    }

    public ArrayList<B> getBookInfos() {
        return bookInfos;
    }

    public Object getSecondaryData() {
        return secondaryData;
    }

    public Object getPrimaryData() {
        return primaryData;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public TripType getTripType() {
        return tripType;
    }

    public void setSecondaryData(Object secondaryData) {
        this.secondaryData = secondaryData;
    }

    public void setPrimaryData(Object primaryData) {
        this.primaryData = primaryData;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTripType(TripType tripType) {
        this.tripType = tripType;
    }

    abstract public boolean isComplete();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 仅序列化行程类型和选中索引
        dest.writeInt(this.tripType == null ? -1 : this.tripType.ordinal());
        dest.writeInt(this.selectedIndex);
    }

    /**
     * Reads in writeToParcel's order, mapping -1 back to a null trip type; unwritten fields keep
     * their initializers, so bookInfos comes back empty and both data slots null. Stored values
     * are enum ordinals, so reordering TripType changes what they decode to.
     */
    public BaseFlightData(Parcel in) {
        int tmpTripType = in.readInt();
        this.tripType = tmpTripType == -1 ? null : TripType.values()[tmpTripType];
        this.selectedIndex = in.readInt();
    }
}
