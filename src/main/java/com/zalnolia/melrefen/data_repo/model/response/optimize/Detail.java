/*
 * Holds one detail record that Gson parses from a JSON response and that Android passes between
 * components as a Parcelable. Annotated fields take the JSON key named in @SerializedName, and the
 * rest take a key spelled like the field. A few values can be replaced through setters after
 * parsing, and the boolean-style getters turn a missing value into false. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order with matching calls, and
 * CREATOR uses that constructor to rebuild instances.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Detail implements Parcelable {

    @SerializedName("date")
    private String mDate;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private Integer mId;
    @SerializedName("info")
    private Info mInfo;
    @SerializedName("name")
    private String mName;
    @SerializedName("stop")
    private Stop mStop;
    @SerializedName("terminal")
    private String mTerminal;
    @SerializedName("time")
    private String mTime;
    @SerializedName("type")
    private String mType;
    @SerializedName("pass")
    private boolean mPass;
    @SerializedName("passOver")
    private String mPassOver;
    @SerializedName("discount")
    private String mDiscount;
    @SerializedName("wideBody")
    private Integer mWideBody;
    @SerializedName("codeShare")
    private Boolean mCodeShare;
    /**
     * These fields have no annotation, so under Gson's default naming each is filled from a JSON
     * key spelled exactly like the field.
     */
    private String operatingAirline;
    private String operatingAirlineName;
    private String duration;
    private String optFltNo;
    private Boolean isWideAirPort;
    private String stopOverTime;
    private String airCode;
    private String cityName;
    private String unionType;

    public String getDate() {
        return mDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public Integer getId() {
        return mId;
    }

    public Info getInfo() {
        return mInfo;
    }

    public String getName() {
        return mName;
    }

    public Stop getStop() {
        return mStop;
    }

    public String getTerminal() {
        return mTerminal;
    }

    public String getTime() {
        return mTime;
    }

    public String getType() {
        return mType;
    }

    public boolean isPass() {
        return mPass;
    }

    public String getPassOver() {
        return mPassOver;
    }

    public String getDiscount() {
        return mDiscount;
    }

    public Integer getWideBody() {
        return mWideBody;
    }

    /**
     * A null or absent codeShare becomes false, so callers can unbox the result without a null
     * check. The raw null still survives a parcel round trip because writeValue keeps it.
     */
    public Boolean getCodeShare() {
        return mCodeShare == null ? false : mCodeShare;
    }

    public String getOperatingAirline() {
        return operatingAirline;
    }

    public void setOperatingAirline(String operatingAirline) {
        this.operatingAirline = operatingAirline;
    }

    public String getOperatingAirlineName() {
        return operatingAirlineName;
    }

    public void setOperatingAirlineName(String operatingAirlineName) {
        this.operatingAirlineName = operatingAirlineName;
    }

    /**
     * Only the exact value 1 counts. Null, 0 or any other number, for example 2, gives false,
     * while getWideBody returns the raw number.
     */
    public boolean isWideBody() {
        if (mWideBody == null) return false;
        return 1 == mWideBody;
    }

    public String getDuration() {
        return duration;
    }

    public String getOptFltNo() {
        return optFltNo;
    }

    /**
     * Applies the same null-to-false rule as getCodeShare to the boxed isWideAirPort field.
     */
    public Boolean isWideAirPort() {
        return isWideAirPort == null ? false : isWideAirPort;
    }

    public String getStopOverTime() {
        return stopOverTime;
    }

    public String getAirCode() {
        return airCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getUnionType() {
        return unionType;
    }

    /**
     * Fields go out in a fixed order that differs from the declaration order, with optFltNo before
     * operatingAirline. The Parcel constructor reads them in this same order, so a field added
     * here must be read at the same position there, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDate);
        dest.writeString(this.mDescription);
        // writeValue writes a type tag before the value, so a null Integer is stored as null and
        // read back as null, which writeInt could not do.
        dest.writeValue(this.mId);
        // Nested objects go through their own writeToParcel, and a null Info or Stop comes back as
        // null.
        dest.writeParcelable(this.mInfo, flags);
        dest.writeString(this.mName);
        dest.writeParcelable(this.mStop, flags);
        dest.writeString(this.mTerminal);
        dest.writeString(this.mTime);
        dest.writeString(this.mType);
        // The primitive mPass has no null state, so one byte is enough: 1 for true and 0 for
        // false, decoded by the != 0 test in the constructor.
        dest.writeByte(this.mPass ? (byte) 1 : (byte) 0);
        dest.writeString(this.mPassOver);
        dest.writeString(this.mDiscount);
        dest.writeValue(this.mWideBody);
        dest.writeValue(this.mCodeShare);
        dest.writeString(this.optFltNo);
        dest.writeString(this.operatingAirline);
        dest.writeString(this.operatingAirlineName);
        dest.writeString(this.duration);
        dest.writeValue(this.isWideAirPort);
        dest.writeString(this.stopOverTime);
        dest.writeString(this.airCode);
        dest.writeString(this.cityName);
        dest.writeString(this.unionType);
    }

    /**
     * Gson uses this no-argument constructor to create the instance before filling its fields.
     */
    public Detail() {
    }

    /**
     * Rebuilds a Detail by reading each field in exactly the order writeToParcel wrote it.
     */
    protected Detail(Parcel in) {
        this.mDate = in.readString();
        this.mDescription = in.readString();
        this.mId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mInfo = in.readParcelable(Info.class.getClassLoader());
        this.mName = in.readString();
        this.mStop = in.readParcelable(Stop.class.getClassLoader());
        this.mTerminal = in.readString();
        this.mTime = in.readString();
        this.mType = in.readString();
        this.mPass = in.readByte() != 0;
        this.mPassOver = in.readString();
        this.mDiscount = in.readString();
        this.mWideBody = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mCodeShare = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.optFltNo = in.readString();
        this.operatingAirline = in.readString();
        this.operatingAirlineName = in.readString();
        this.duration = in.readString();
        this.isWideAirPort = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.stopOverTime = in.readString();
        this.airCode = in.readString();
        this.cityName = in.readString();
        this.unionType = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to turn a Parcel back into a Detail and to
     * allocate typed arrays of it.
     */
    public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
        @Override
        public Detail createFromParcel(Parcel source) {
            return new Detail(source);
        }

        @Override
        public Detail[] newArray(int size) {
            return new Detail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
