/*
 * Parcelable record of eleven strings: an id, an inner tip, and base, grade and segment figures,
 * each also given in text and value variants. writeToParcel and the Parcel constructor move the
 * fields in one fixed order. CREATOR lets Android rebuild single objects and arrays from a Parcel,
 * so instances can travel in Intents and Bundles.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GuessPointFareFamily implements Parcelable {
    public String fareFamilyId;
    public String baseIntegral;
    public String gradeIntegral;
    public String gradeSeg;
    public String baseIntegralText;
    public String gradeIntegralText;
    public String gradeSegText;
    public String baseIntegralValue;
    public String gradeIntegralValue;
    public String gradeSegValue;
    public String innerTip;

    /**
     * Builds an object without a Parcel; every field starts null until it is assigned.
     */
    public GuessPointFareFamily() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor reads fields by
        // position, so adding, removing or reordering a field must be done in both places.
        // Otherwise every later field receives the wrong value.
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
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(this.innerTip);
    }

    protected GuessPointFareFamily(Parcel in) {
        // Reads in exactly the order written above, from fareFamilyId through innerTip.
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

    public static final Parcelable.Creator<GuessPointFareFamily> CREATOR = new Parcelable.Creator<GuessPointFareFamily>() {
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
