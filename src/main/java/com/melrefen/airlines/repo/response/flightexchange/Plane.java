/*
 * Holds one flight's carrier and aircraft details and moves them through Android Parcels: flight
 * number, airline code and name, aircraft type, cabin, body width, code-share data, discount, meal
 * services, operating carrier and a tip. Every value except codeShare is a String, so values such
 * as wideBody must be compared as text. writeToParcel and the Parcel constructor use an order that
 * differs from the field declarations. Only their agreement with each other matters.
 */
package com.melrefen.airlines.repo.response.flightexchange;

import android.os.Parcel;
import android.os.Parcelable;

public class Plane implements Parcelable{

    private String fltNo;//              航班号
    private String airline;//            航空公司（航空二字码）
    private String airlineName;//        航空公司（航空公司名）

    private String planeStyle;//         机型
    private String cabinCode;//          舱等
    private String wideBody;//           机身信息 (0为窄体，1为宽体)
    private String shareFltNo;//         共享航班标识
    /**
     * codeShare is the only primitive field and is false by default. shareFltNo beside it is a
     * String that may be null.
     */
    private boolean codeShare;//         是否共享
    private String discount;// 仓位折扣 60F

    private String services;//           餐食信息
    private String majorityCarrier;//    实际承运航空
    private String tip;//                国际航班提示信息
    private String majorityCarrierName;//实际承运航空中文切割后

    public String getFltNo() {
        return fltNo;
    }

    public void setFltNo(String fltNo) {
        this.fltNo = fltNo;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getPlaneStyle() {
        return planeStyle;
    }

    public void setPlaneStyle(String planeStyle) {
        this.planeStyle = planeStyle;
    }

    public String getCabinCode() {
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getWideBody() {
        return wideBody;
    }

    public void setWideBody(String wideBody) {
        this.wideBody = wideBody;
    }

    public String getShareFltNo() {
        return shareFltNo;
    }

    public void setShareFltNo(String shareFltNo) {
        this.shareFltNo = shareFltNo;
    }

    public boolean isCodeShare() {
        return codeShare;
    }

    public void setCodeShare(boolean codeShare) {
        this.codeShare = codeShare;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getMajorityCarrier() {
        return majorityCarrier;
    }

    public void setMajorityCarrier(String majorityCarrier) {
        this.majorityCarrier = majorityCarrier;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getMajorityCarrierName() {
        return majorityCarrierName;
    }

    public void setMajorityCarrierName(String majorityCarrierName) {
        this.majorityCarrierName = majorityCarrierName;
    }

    public Plane() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fltNo);
        dest.writeString(this.airline);
        dest.writeString(this.airlineName);
        dest.writeString(this.planeStyle);
        dest.writeString(this.cabinCode);
        dest.writeString(this.wideBody);
        dest.writeString(this.shareFltNo);
        // After the boolean byte the order moves to majorityCarrier and majorityCarrierName, then
        // discount, services and tip, which is not the declaration order. Any new field must be
        // added at the same position in both methods.
        dest.writeByte(this.codeShare ? (byte) 1 : (byte) 0);
        dest.writeString(this.majorityCarrier);
        dest.writeString(this.majorityCarrierName);
        dest.writeString(this.discount);
        dest.writeString(this.services);
        dest.writeString(this.tip);
    }

    /**
     * Reads twelve strings and one byte in exactly the sequence written above. Reading a field out
     * of turn would shift every later value into the wrong field.
     */
    protected Plane(Parcel in) {
        this.fltNo = in.readString();
        this.airline = in.readString();
        this.airlineName = in.readString();
        this.planeStyle = in.readString();
        this.cabinCode = in.readString();
        this.wideBody = in.readString();
        this.shareFltNo = in.readString();
        // Any nonzero byte restores codeShare as true, and writeToParcel only writes 1 or 0.
        this.codeShare = in.readByte() != 0;
        this.majorityCarrier = in.readString();
        this.majorityCarrierName = in.readString();
        this.discount = in.readString();
        this.services = in.readString();
        this.tip = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild Plane objects and arrays of
     * them.
     */
    public static final Parcelable.Creator<Plane> CREATOR = new Parcelable.Creator<Plane>() {
        @Override
        public Plane createFromParcel(Parcel source) {
            return new Plane(source);
        }

        @Override
        public Plane[] newArray(int size) {
            return new Plane[size];
        }
    };
}
