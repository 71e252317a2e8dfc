/*
 * Face-check result that Android can pass between components as a Parcelable: a pass flag, a check
 * token and an ffpUser flag.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceAuthLiteUserInfo implements Parcelable {
    public boolean passFlag;
    public String checkToken;
    public boolean ffpUser;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0. The three values are packed by position, so
        // the Parcel constructor must read them in this same order or later values shift.
        dest.writeByte(this.passFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.checkToken);
        dest.writeByte(this.ffpUser ? (byte) 1 : (byte) 0);
    }

    public FaceAuthLiteUserInfo() {
    }

    protected FaceAuthLiteUserInfo(Parcel in) {
        // Any non-zero byte reads back as true, which matches the 1 or 0 written above.
        this.passFlag = in.readByte() != 0;
        this.checkToken = in.readString();
        this.ffpUser = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single objects and typed
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<FaceAuthLiteUserInfo> CREATOR = new Parcelable.Creator<FaceAuthLiteUserInfo>() {
        @Override
        public FaceAuthLiteUserInfo createFromParcel(Parcel source) {
            return new FaceAuthLiteUserInfo(source);
        }

        @Override
        public FaceAuthLiteUserInfo[] newArray(int size) {
            return new FaceAuthLiteUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, so no special content flags are reported.
        return 0;
    }
}
