/*
 * Holds one fare family record that Gson parses from JSON and that Android carries between
 * components as a Parcelable. Every field is bound to a JSON key through @SerializedName and has
 * only a getter, so after parsing or unparceling the object is read-only. All fields are nullable
 * object types, and the getters return them as stored, so a missing key reaches the caller as
 * null. writeToParcel and the Parcel constructor walk the fields in declaration order, using
 * writeString for strings and writeValue for boxed values, and the two lists must stay in step.
 */
package com.zalnolia.melrefen.data_repo.model.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FareFamily implements Parcelable {

    /**
     * These are plain strings that Gson leaves null when the key is missing. The text is kept
     * exactly as received and is not parsed into any other type here.
     */
    @SerializedName("from")
    private String mFrom;
    @SerializedName("to")
    private String mTo;
    @SerializedName("additional")
    private String mAdditional;
    @SerializedName("additionalChild")
    private String mAdditionalChild;
    @SerializedName("additionalInfant")
    private String mAdditionalInfant;
    @SerializedName("cabinName")
    private String mCabinName;
    /**
     * This is a boxed Boolean rather than boolean, so an absent key stays null instead of becoming
     * false, and getChangeToOpen passes that null on.
     */
    @SerializedName("changeToOpen")
    private Boolean mChangeToOpen;
    @SerializedName("chgAfterDeparture")
    private String mChgAfterDeparture;
    /**
     * Each chg and ref entry comes as a pair: a String field and a Double field with the Rate
     * suffix. Both are stored as received, and nothing here derives one from the other or checks
     * that they agree.
     */
    @SerializedName("chgAfterDepartureRate")
    private Double mChgAfterDepartureRate;
    @SerializedName("chgBeforeDeparture")
    private String mChgBeforeDeparture;
    @SerializedName("chgBeforeDepartureRate")
    private Double mChgBeforeDepartureRate;
    @SerializedName("chgLimit")
    private String mChgLimit;
    /**
     * This is a boxed Long, so an absent key stays null. writeValue and readValue keep both the
     * number and a null across a Parcel.
     */
    @SerializedName("chgTimeThreshold")
    private Long mChgTimeThreshold;
    @SerializedName("chgType")
    private String mChgType;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("domesticSelfCheckin")
    private Boolean mDomesticSelfCheckin;
    @SerializedName("drawTable")
    private String mDrawTable;
    @SerializedName("fareBasis")
    private String mFareBasis;
    @SerializedName("fareFamilyCode")
    private String mFareFamilyCode;
    @SerializedName("fareFamilyName")
    private String mFareFamilyName;
    @SerializedName("internationalSelfCheckin")
    private Boolean mInternationalSelfCheckin;
    @SerializedName("productCkin")
    private String mProductCkin;
    @SerializedName("productEi")
    private String mProductEi;
    @SerializedName("productName")
    private String mProductName;
    @SerializedName("productType")
    private String mProductType;
    @SerializedName("refAfterDeparture")
    private String mRefAfterDeparture;
    @SerializedName("refAfterDepartureRate")
    private Double mRefAfterDepartureRate;
    @SerializedName("refBeforeDeparture")
    private String mRefBeforeDeparture;
    @SerializedName("refBeforeDepartureRate")
    private Double mRefBeforeDepartureRate;
    @SerializedName("refEligible")
    private Boolean mRefEligible;
    @SerializedName("refTimeThreshold")
    private Long mRefTimeThreshold;
    @SerializedName("refVoluntary")
    private Boolean mRefVoluntary;
    @SerializedName("upgradable")
    private Boolean mUpgradable;
    @SerializedName("userType")
    private String mUserType;
    @SerializedName("username")
    private String mUsername;

    /**
     * Every getter returns the stored reference directly with no default, so any of them can
     * return null.
     */
    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public String getAdditional() {
        return mAdditional;
    }

    public String getAdditionalChild() {
        return mAdditionalChild;
    }

    public String getAdditionalInfant() {
        return mAdditionalInfant;
    }

    public String getCabinName() {
        return mCabinName;
    }

    /**
     * Unboxing this result directly throws NullPointerException when the value is null. A check
     * such as Boolean.TRUE.equals(getChangeToOpen()) also covers the missing case. The same
     * applies to every Boolean, Double and Long getter below.
     */
    public Boolean getChangeToOpen() {
        return mChangeToOpen;
    }

    public String getChgAfterDeparture() {
        return mChgAfterDeparture;
    }

    public Double getChgAfterDepartureRate() {
        return mChgAfterDepartureRate;
    }

    public String getChgBeforeDeparture() {
        return mChgBeforeDeparture;
    }

    public Double getChgBeforeDepartureRate() {
        return mChgBeforeDepartureRate;
    }

    public String getChgLimit() {
        return mChgLimit;
    }

    public Long getChgTimeThreshold() {
        return mChgTimeThreshold;
    }

    public String getChgType() {
        return mChgType;
    }

    public String getDescription() {
        return mDescription;
    }

    public Boolean getDomesticSelfCheckin() {
        return mDomesticSelfCheckin;
    }

    public String getDrawTable() {
        return mDrawTable;
    }

    public String getFareBasis() {
        return mFareBasis;
    }

    public String getFareFamilyCode() {
        return mFareFamilyCode;
    }

    public String getFareFamilyName() {
        return mFareFamilyName;
    }

    public Boolean getInternationalSelfCheckin() {
        return mInternationalSelfCheckin;
    }

    public String getProductCkin() {
        return mProductCkin;
    }

    public String getProductEi() {
        return mProductEi;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getRefAfterDeparture() {
        return mRefAfterDeparture;
    }

    public Double getRefAfterDepartureRate() {
        return mRefAfterDepartureRate;
    }

    public String getRefBeforeDeparture() {
        return mRefBeforeDeparture;
    }

    public Double getRefBeforeDepartureRate() {
        return mRefBeforeDepartureRate;
    }

    public Boolean getRefEligible() {
        return mRefEligible;
    }

    public Long getRefTimeThreshold() {
        return mRefTimeThreshold;
    }

    public Boolean getRefVoluntary() {
        return mRefVoluntary;
    }

    public Boolean getUpgradable() {
        return mUpgradable;
    }

    public String getUserType() {
        return mUserType;
    }

    public String getUsername() {
        return mUsername;
    }

    /**
     * Writes all 35 fields in declaration order. The Parcel carries no field names or markers, so
     * the reader finds each value only by repeating the same sequence of calls. Swapping two
     * lines, or changing a writeString to a writeValue, shifts every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFrom);
        dest.writeString(this.mTo);
        dest.writeString(this.mAdditional);
        dest.writeString(this.mAdditionalChild);
        dest.writeString(this.mAdditionalInfant);
        dest.writeString(this.mCabinName);
        // writeValue stores a type tag ahead of the value, which lets a null Boolean, Double or
        // Long round-trip as null.
        dest.writeValue(this.mChangeToOpen);
        dest.writeString(this.mChgAfterDeparture);
        dest.writeValue(this.mChgAfterDepartureRate);
        dest.writeString(this.mChgBeforeDeparture);
        dest.writeValue(this.mChgBeforeDepartureRate);
        dest.writeString(this.mChgLimit);
        dest.writeValue(this.mChgTimeThreshold);
        dest.writeString(this.mChgType);
        dest.writeString(this.mDescription);
        dest.writeValue(this.mDomesticSelfCheckin);
        dest.writeString(this.mDrawTable);
        dest.writeString(this.mFareBasis);
        dest.writeString(this.mFareFamilyCode);
        dest.writeString(this.mFareFamilyName);
        dest.writeValue(this.mInternationalSelfCheckin);
        dest.writeString(this.mProductCkin);
        dest.writeString(this.mProductEi);
        dest.writeString(this.mProductName);
        dest.writeString(this.mProductType);
        dest.writeString(this.mRefAfterDeparture);
        dest.writeValue(this.mRefAfterDepartureRate);
        dest.writeString(this.mRefBeforeDeparture);
        dest.writeValue(this.mRefBeforeDepartureRate);
        dest.writeValue(this.mRefEligible);
        dest.writeValue(this.mRefTimeThreshold);
        dest.writeValue(this.mRefVoluntary);
        dest.writeValue(this.mUpgradable);
        dest.writeString(this.mUserType);
        dest.writeString(this.mUsername);
    }

    /**
     * Gson uses this no-argument constructor to create the instance before setting the fields.
     */
    public FareFamily() {
    }

    /**
     * Reads the 35 fields back in the order writeToParcel wrote them. Each readValue result is
     * cast to the boxed type written at that position, so a write and read list that fall out of
     * step lead to a ClassCastException or to values landing in the wrong fields.
     */
    protected FareFamily(Parcel in) {
        this.mFrom = in.readString();
        this.mTo = in.readString();
        this.mAdditional = in.readString();
        this.mAdditionalChild = in.readString();
        this.mAdditionalInfant = in.readString();
        this.mCabinName = in.readString();
        // The cast holds because writeToParcel put a Boolean or null at this position, and a null
        // reads back as null.
        this.mChangeToOpen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mChgAfterDeparture = in.readString();
        // Double and Long values are restored the same way, so a rate such as 0.5 comes back as
        // the same boxed Double, and a missing one comes back as null.
        this.mChgAfterDepartureRate = (Double) in.readValue(Double.class.getClassLoader());
        this.mChgBeforeDeparture = in.readString();
        this.mChgBeforeDepartureRate = (Double) in.readValue(Double.class.getClassLoader());
        this.mChgLimit = in.readString();
        // readValue decodes the type from the tag that writeValue wrote, so this position must
        // have been written with writeValue on a Long.
        this.mChgTimeThreshold = (Long) in.readValue(Long.class.getClassLoader());
        this.mChgType = in.readString();
        this.mDescription = in.readString();
        this.mDomesticSelfCheckin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mDrawTable = in.readString();
        this.mFareBasis = in.readString();
        this.mFareFamilyCode = in.readString();
        this.mFareFamilyName = in.readString();
        this.mInternationalSelfCheckin = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mProductCkin = in.readString();
        this.mProductEi = in.readString();
        this.mProductName = in.readString();
        this.mProductType = in.readString();
        this.mRefAfterDeparture = in.readString();
        this.mRefAfterDepartureRate = (Double) in.readValue(Double.class.getClassLoader());
        this.mRefBeforeDeparture = in.readString();
        this.mRefBeforeDepartureRate = (Double) in.readValue(Double.class.getClassLoader());
        this.mRefEligible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mRefTimeThreshold = (Long) in.readValue(Long.class.getClassLoader());
        this.mRefVoluntary = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mUpgradable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mUserType = in.readString();
        this.mUsername = in.readString();
    }

    /**
     * Android requires this static CREATOR on every Parcelable, and createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<FareFamily> CREATOR = new Parcelable.Creator<FareFamily>() {
        @Override
        public FareFamily createFromParcel(Parcel source) {
            return new FareFamily(source);
        }

        @Override
        public FareFamily[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Parcel reads of
            // typed arrays.
            return new FareFamily[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
