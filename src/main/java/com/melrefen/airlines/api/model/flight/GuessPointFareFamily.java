/*
 * Fare family entry with points information: a sub-cabin id, three groups of flag, value and text
 * strings (base, grade and grade segment), an inner tip and a last-trip flag. It implements
 * Android's Parcelable. writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an
 * instance through the Parcel constructor.
 */
package com.melrefen.airlines.api.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

public class GuessPointFareFamily implements Parcelable {

    /**
     * 航班返回的子舱位
     */
    public String fareFamilyId;
    /**
     * "baseIntegral": "对应为是否 1%支持",
     * "baseIntegralValue":"一元换1分，单位：元"
     */
    public String baseIntegral;
    public String baseIntegralValue;
    public String baseIntegralText;

    /**
     * "gradeIntegral": "对应为等级积分段值",
     * "gradeIntegralValue":"一元换2分，单位：元"
     */
    public String gradeIntegral;
    public String gradeIntegralValue;
    public String gradeIntegralText;

    /**
     * "gradeSeg": "对应为等级航段数",
     * "gradeSegValue":"一元换3分，单位：元"
     */
    public String gradeSeg;
    public String gradeSegValue;
    public String gradeSegText;

    public String innerTip;

    /**
     * Written to the parcel as a single byte: 1 for true, 0 for false.
     */
    public boolean lastTrip;

    /**
     * Leaves every string null and lastTrip false.
     */
    public GuessPointFareFamily() {

    }

    /**
     * Must read in exactly the order writeToParcel writes: id, three flags, three texts, three
     * values, then innerTip and lastTrip. A mismatch shifts every later field.
     */
    public GuessPointFareFamily(Parcel in) {

        fareFamilyId = in.readString();
        baseIntegral = in.readString();
        gradeIntegral = in.readString();
        gradeSeg = in.readString();

        baseIntegralText = in.readString();
        gradeIntegralText = in.readString();
        gradeSegText = in.readString();

        baseIntegralValue = in.readString();
        gradeIntegralValue = in.readString();
        gradeSegValue = in.readString();

        innerTip = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        lastTrip = in.readByte() != 0;

    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild objects from a Parcel;
     * newArray only allocates an array filled with nulls.
     */
    public static final Creator<GuessPointFareFamily> CREATOR = new Creator<GuessPointFareFamily>() {
        @Override
        public GuessPointFareFamily createFromParcel(Parcel in) {
            return new GuessPointFareFamily(in);
        }

        @Override
        public GuessPointFareFamily[] newArray(int size) {
            return new GuessPointFareFamily[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the written parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to this class must be written here and read in the Parcel constructor at
        // the same position.
        dest.writeString(fareFamilyId);

        dest.writeString(baseIntegral);
        dest.writeString(gradeIntegral);
        dest.writeString(gradeSeg);

        dest.writeString(baseIntegralText);
        dest.writeString(gradeIntegralText);
        dest.writeString(gradeSegText);

        dest.writeString(baseIntegralValue);
        dest.writeString(gradeIntegralValue);
        dest.writeString(gradeSegValue);

        dest.writeString(innerTip);
        // Booleans go out as a byte because they are stored as 1 or 0 in the parcel.
        dest.writeByte((byte) (lastTrip ? 1 : 0));

    }

}
