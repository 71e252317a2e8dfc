/*
 * Face-check result for a simplified user that is passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, and CREATOR
 * rebuilds instances from that stream.
 */
package com.melrefen.airlines.repo.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The biometric validation of simplified user
 */
public class FaceAuthLiteUserInfo implements Parcelable {

    public boolean passFlag;
    public String checkToken;
    public boolean ffpUser;

    public FaceAuthLiteUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.passFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.checkToken);
        dest.writeByte(this.ffpUser ? (byte) 1 : (byte) 0);
    }

    public FaceAuthLiteUserInfo(Parcel in) {
        this.passFlag = in.readByte() != 0;
        this.checkToken = in.readString();
        this.ffpUser = in.readByte() != 0;
    }

    public static final Creator<FaceAuthLiteUserInfo> CREATOR = new Creator<FaceAuthLiteUserInfo>() {
        @Override
        public FaceAuthLiteUserInfo createFromParcel(Parcel source) {
            return new FaceAuthLiteUserInfo(source);
        }

        @Override
        public FaceAuthLiteUserInfo[] newArray(int size) {
            return new FaceAuthLiteUserInfo[size];
        }
    };
}
