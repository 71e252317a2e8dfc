/*
 * Describes one price option and carries it through Android Parcels. It holds its key, discount,
 * the point costs per trip, in total and for a child, the original points, display texts, seat and
 * baggage information, a FlightSeg list and two CabinInfos lists. This class is distinct from the
 * optimize package PricePoint used by FlightPricePointResult. Nine strings are written first, then
 * the three lists, and the Parcel constructor must read them in that exact order.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PricePoint implements Parcelable {

    private String pricePointKey;

    private String discount; //舱折

    private String consumPoint;//    兑换所需里程
    private String totalConsumPoint;//   总共需要的里程
    /**
     * Point amounts are kept as Strings. Nothing here checks that they are numeric or relates them
     * to one another.
     */
    private String chdConsumPoint;// 儿童对应的里程

    private String originalPoint;//  原始积分（舱折前的积分）

    private String cabinShowText;

    private String seatNumber;
    private String baggageTip;

    private List<FlightSeg> flightSegs;

    /**
     * goCabinInfos and cabinInfos share the CabinInfos type, so only their order in the parcel
     * tells them apart.
     */
    private List<CabinInfos> goCabinInfos;

    private List<CabinInfos> cabinInfos;

    public String getPricePointKey() {
        return pricePointKey;
    }

    public void setPricePointKey(String pricePointKey) {
        this.pricePointKey = pricePointKey;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getConsumPoint() {
        return consumPoint;
    }

    public String getTotalConsumPoint() {
        return totalConsumPoint;
    }

    public void setConsumPoint(String consumPoint) {
        this.consumPoint = consumPoint;
    }

    public String getOriginalPoint() {
        return originalPoint;
    }

    public void setOriginalPoint(String originalPoint) {
        this.originalPoint = originalPoint;
    }

    public String getCabinShowText() {
        return cabinShowText;
    }

    public void setCabinShowText(String cabinShowText) {
        this.cabinShowText = cabinShowText;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getBaggageTip() {
        return baggageTip;
    }

    public void setBaggageTip(String baggageTip) {
        this.baggageTip = baggageTip;
    }

    public List<FlightSeg> getFlightSegs() {
        return flightSegs;
    }

    public void setFlightSegs(List<FlightSeg> flightSegs) {
        this.flightSegs = flightSegs;
    }

    public List<CabinInfos> getGoCabinInfos() {
        return goCabinInfos;
    }

    public void setGoCabinInfos(List<CabinInfos> goCabinInfos) {
        this.goCabinInfos = goCabinInfos;
    }

    public List<CabinInfos> getCabinInfos() {
        return cabinInfos;
    }

    public void setCabinInfos(List<CabinInfos> cabinInfos) {
        this.cabinInfos = cabinInfos;
    }

    public void setTotalConsumPoint(String totalConsumPoint) {
        this.totalConsumPoint = totalConsumPoint;
    }

    public String getChdConsumPoint() {
        return chdConsumPoint;
    }

    public void setChdConsumPoint(String chdConsumPoint) {
        this.chdConsumPoint = chdConsumPoint;
    }

    public PricePoint() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pricePointKey);
        dest.writeString(this.discount);
        dest.writeString(this.consumPoint);
        dest.writeString(this.totalConsumPoint);
        dest.writeString(this.chdConsumPoint);
        dest.writeString(this.originalPoint);
        dest.writeString(this.cabinShowText);
        dest.writeString(this.seatNumber);
        dest.writeString(this.baggageTip);
        // writeTypedList writes each element's contents without its class name. The elements are
        // rebuilt through FlightSeg.CREATOR and CabinInfos.CREATOR as exactly those types.
        dest.writeTypedList(this.flightSegs);
        // Swapping these two writes, or the two matching reads, would silently exchange
        // goCabinInfos and cabinInfos, because both are read with the same creator.
        dest.writeTypedList(this.goCabinInfos);
        dest.writeTypedList(this.cabinInfos);
    }

    protected PricePoint(Parcel in) {
        this.pricePointKey = in.readString();
        this.discount = in.readString();
        this.consumPoint = in.readString();
        this.totalConsumPoint = in.readString();
        this.chdConsumPoint = in.readString();
        this.originalPoint = in.readString();
        this.cabinShowText = in.readString();
        this.seatNumber = in.readString();
        this.baggageTip = in.readString();
        // createTypedArrayList builds a new list from the length written above, with one CREATOR
        // call per element. The three reads must stay in the write order.
        this.flightSegs = in.createTypedArrayList(FlightSeg.CREATOR);
        this.goCabinInfos = in.createTypedArrayList(CabinInfos.CREATOR);
        this.cabinInfos = in.createTypedArrayList(CabinInfos.CREATOR);
    }

    /**
     * Android finds this CREATOR by name when a PricePoint is read through readParcelable or as
     * part of a typed list.
     */
    public static final Parcelable.Creator<PricePoint> CREATOR = new Parcelable.Creator<PricePoint>() {
        @Override
        public PricePoint createFromParcel(Parcel source) {
            return new PricePoint(source);
        }

        @Override
        public PricePoint[] newArray(int size) {
            return new PricePoint[size];
        }
    };
}
