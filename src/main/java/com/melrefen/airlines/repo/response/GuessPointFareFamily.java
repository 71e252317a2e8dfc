/*
 * Parcelable holder of a fare family's points figures, their label texts, their values and an
 * inner tip, all kept as strings. Android can pass it between components by flattening it into a
 * Parcel. The Parcel constructor rebuilds the object, and CREATOR exposes that constructor to the
 * framework.
 */
package com.melrefen.airlines.repo.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GuessPointFareFamily implements Parcelable {


    public String fareFamilyId;
    public String baseIntegral;// "399",
    public String gradeIntegral;// "399",
    public String gradeSeg;// "200"

    public String baseIntegralText;// "基本积分",
    public String gradeIntegralText;// "等级积分",
    public String gradeSegText;// "等级里程"

    public String baseIntegralValue;//对应值 必填
    public String gradeIntegralValue;// 对应值 必填
    public String gradeSegValue;// 对应值 必填
    public String innerTip;//    "头等(高级)舱务必增加信用卡支付，环球商务(经济)舱可以任意支付方式下单。确认下单吗？"

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field. A
        // new field has to be added at the same position in both places; otherwise every later
        // value shifts into the wrong field.
        dest.writeString(this.fareFamilyId);
        dest.writeString(this.baseIntegral);
        dest.writeString(this.gradeIntegral);
        dest.writeString(this.gradeSeg);
        dest.writeString(this.baseIntegralText);
        dest.writeString(this.gradeIntegralText);
        dest.writeString(this.gradeSegText);
        dest.writeString(this.baseIntegralValue);
        dest.writeString(this.gradeIntegralValue);
        dest.writeString(this.gradeSegValue);
        dest.writeString(this.innerTip);
    }

    public GuessPointFareFamily() {
    }

    /**
     * Reads the eleven strings back in the order writeToParcel wrote them; a null string written
     * there comes back as null.
     */
    protected GuessPointFareFamily(Parcel in) {
        this.fareFamilyId = in.readString();
        this.baseIntegral = in.readString();
        this.gradeIntegral = in.readString();
        this.gradeSeg = in.readString();
        this.baseIntegralText = in.readString();
        this.gradeIntegralText = in.readString();
        this.gradeSegText = in.readString();
        this.baseIntegralValue = in.readString();
        this.gradeIntegralValue = in.readString();
        this.gradeSegValue = in.readString();
        this.innerTip = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel. newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<GuessPointFareFamily> CREATOR = new Creator<GuessPointFareFamily>() {
        @Override
        public GuessPointFareFamily createFromParcel(Parcel source) {
            return new GuessPointFareFamily(source);
        }

        @Override
        public GuessPointFareFamily[] newArray(int size) {
            return new GuessPointFareFamily[size];
        }
    };
}
