/*
 * Holds the fare-family product details of a cabin as parsed from JSON: route ends, surcharge
 * amounts, change and refund rules with their fees and time limits, check-in and upgrade flags,
 * and product naming. Each field is bound to a JSON key through @SerializedName and is exposed
 * only by a getter, so values come from parsing or from the Parcel constructor. writeToParcel and
 * the Parcel constructor walk the same 35 fields in the same order. String fields go through
 * writeString, and the nullable Boolean, Double and Long wrappers go through writeValue.
 */
package com.melrefen.airlines.repo.response.optimize;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 舱位产品信息
 */

public class FareFamily implements Parcelable {
    /**
     * from
     */
    @SerializedName("from")
    private String mFrom;
    /**
     * to
     */
    @SerializedName("to")
    private String mTo;
    /**
     * 日期加收金额 同 productInfo
     */
    @SerializedName("additional")
    private String mAdditional;
    /**
     * 儿童加收对损金额 同 productInfo
     */
    @SerializedName("additionalChild")
    private String mAdditionalChild;
    /**
     * 婴儿加收对损金额 同 productInfo
     */
    @SerializedName("additionalInfant")
    private String mAdditionalInfant;
    /**
     * 船舱名称
     */
    @SerializedName("cabinName")
    private String mCabinName;
    /**
     * 是否可改为不定期
     */
    @SerializedName("changeToOpen")
    private Boolean mChangeToOpen;
    /**
     * 起飞后变更
     */
    @SerializedName("chgAfterDeparture")
    private String mChgAfterDeparture;
    /**
     * 起飞后变更收费金额
     */
    @SerializedName("chgAfterDepartureRate")
    private Double mChgAfterDepartureRate;
    /**
     * 起飞前变更
     */
    @SerializedName("chgBeforeDeparture")
    private String mChgBeforeDeparture;
    /**
     * 起飞前变更
     */
    @SerializedName("chgBeforeDepartureRate")
    private Double mChgBeforeDepartureRate;
    /**
     * 变更限制
     */
    @SerializedName("chgLimit")
    private String mChgLimit;
    /**
     * 变更手续时间限制
     */
    @SerializedName("chgTimeThreshold")
    private Long mChgTimeThreshold;
    /**
     * 是否可变更
     */
    @SerializedName("chgType")
    private String mChgType;
    /**
     * 舱位描述 此处为 _廉价航空b舱无行李额
     */
    @SerializedName("description")
    private String mDescription;
    /**
     * 国内是否可自助值机
     */
    @SerializedName("domesticSelfCheckin")
    private Boolean mDomesticSelfCheckin;
    /**
     * 配售表 drawTable
     */
    @SerializedName("drawTable")
    private String mDrawTable;
    /**
     * 运价基础     同 FareBasisInfo
     */
    @SerializedName("fareBasis")
    private String mFareBasis;
    /**
     * 舱位产品代码 同 FareFamilyInfo
     */
    @SerializedName("fareFamilyCode")
    private String mFareFamilyCode;
    /**
     * 舱位产品名称 同 FareFamilyInfo
     */
    @SerializedName("fareFamilyName")
    private String mFareFamilyName;
    /**
     * 国际是否可自助值机
     */
    @SerializedName("internationalSelfCheckin")
    private Boolean mInternationalSelfCheckin;
    /**
     * 值机 产品信息 产品信息 同 FareFamilyInfo
     */
    @SerializedName("productCkin")
    private String mProductCkin;
    /**
     * 里程
     */
    @SerializedName("productEi")
    private String mProductEi;
    /**
     * 产品名称
     */
    @SerializedName("productName")
    private String mProductName;
    /**
     * 产品舱位
     */
    @SerializedName("productType")
    private String mProductType;
    /**
     * 起飞后退改签
     */
    @SerializedName("refAfterDeparture")
    private String mRefAfterDeparture;
    /**
     * 起飞后退改签手续费
     */
    @SerializedName("refAfterDepartureRate")
    private Double mRefAfterDepartureRate;
    /**
     * 起飞前退改签
     */
    @SerializedName("refBeforeDeparture")
    private String mRefBeforeDeparture;
    /**
     * 起飞前退改签手续费
     */
    @SerializedName("refBeforeDepartureRate")
    private Double mRefBeforeDepartureRate;
    /**
     * 是否可退款
     */
    @SerializedName("refEligible")
    private Boolean mRefEligible;
    /**
     * 退款手续费时间限制
     */
    @SerializedName("refTimeThreshold")
    private Long mRefTimeThreshold;
    /**
     * 是否自愿退款
     */
    @SerializedName("refVoluntary")
    private Boolean mRefVoluntary;
    /**
     * 升舱是否可升
     */
    @SerializedName("upgradable")
    private Boolean mUpgradable;
    /**
     * 退款管理类型
     * L1：自动化退改
     * L2自动化核价
     * L3人工核价
     */
    @SerializedName("userType")
    private String mUserType;
    /**
     * 产品名称
     */
    @SerializedName("username")
    private String mUsername;

    /**
     * Getters hand back the stored values unchanged. The Boolean, Double and Long ones may return
     * null, so callers must null-check before unboxing; for example, if (getRefEligible()) throws
     * NullPointerException when the value is null.
     */
    public String getFrom() {
        return this.mFrom;
    }

    public String getTo() {
        return this.mTo;
    }

    public String getAdditional() {
        return this.mAdditional;
    }

    public String getAdditionalChild() {
        return this.mAdditionalChild;
    }

    public String getAdditionalInfant() {
        return this.mAdditionalInfant;
    }

    public String getCabinName() {
        return this.mCabinName;
    }

    /**
     * Boolean rather than boolean, so three states exist: true, false, and null when no value was
     * set.
     */
    public Boolean getChangeToOpen() {
        return this.mChangeToOpen;
    }

    public String getChgAfterDeparture() {
        return this.mChgAfterDeparture;
    }

    /**
     * The fee amount is kept as a Double, so null and 0.0 are different values and must be handled
     * separately.
     */
    public Double getChgAfterDepartureRate() {
        return this.mChgAfterDepartureRate;
    }

    public String getChgBeforeDeparture() {
        return this.mChgBeforeDeparture;
    }

    public Double getChgBeforeDepartureRate() {
        return this.mChgBeforeDepartureRate;
    }

    public String getChgLimit() {
        return this.mChgLimit;
    }

    /**
     * The time threshold is held as a Long. This class does not fix its unit, and null means no
     * value.
     */
    public Long getChgTimeThreshold() {
        return this.mChgTimeThreshold;
    }

    public String getChgType() {
        return this.mChgType;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public Boolean getDomesticSelfCheckin() {
        return this.mDomesticSelfCheckin;
    }

    public String getDrawTable() {
        return this.mDrawTable;
    }

    public String getFareBasis() {
        return this.mFareBasis;
    }

    public String getFareFamilyCode() {
        return this.mFareFamilyCode;
    }

    public String getFareFamilyName() {
        return this.mFareFamilyName;
    }

    public Boolean getInternationalSelfCheckin() {
        return this.mInternationalSelfCheckin;
    }

    public String getProductCkin() {
        return this.mProductCkin;
    }

    public String getProductEi() {
        return this.mProductEi;
    }

    public String getProductName() {
        return this.mProductName;
    }

    public String getProductType() {
        return this.mProductType;
    }

    public String getRefAfterDeparture() {
        return this.mRefAfterDeparture;
    }

    public Double getRefAfterDepartureRate() {
        return this.mRefAfterDepartureRate;
    }

    public String getRefBeforeDeparture() {
        return this.mRefBeforeDeparture;
    }

    public Double getRefBeforeDepartureRate() {
        return this.mRefBeforeDepartureRate;
    }

    public Boolean getRefEligible() {
        return this.mRefEligible;
    }

    public Long getRefTimeThreshold() {
        return this.mRefTimeThreshold;
    }

    public Boolean getRefVoluntary() {
        return this.mRefVoluntary;
    }

    public Boolean getUpgradable() {
        return this.mUpgradable;
    }

    public String getUserType() {
        return this.mUserType;
    }

    public String getUsername() {
        return mUsername;
    }

    /**
     * Zero declares that the parcelled form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. The Parcel constructor reads values back by position, so
     * inserting, removing or reordering a field on one side only moves every later read onto the
     * wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also records null, so a String field that was never filled comes back as
        // null after the round trip.
        dest.writeString(this.mFrom);
        dest.writeString(this.mTo);
        dest.writeString(this.mAdditional);
        dest.writeString(this.mAdditionalChild);
        dest.writeString(this.mAdditionalInfant);
        dest.writeString(this.mCabinName);
        // writeValue writes a type tag before the Boolean, or a null tag for null, so all three
        // states survive; a one-byte true/false encoding would lose the null case.
        dest.writeValue(this.mChangeToOpen);
        dest.writeString(this.mChgAfterDeparture);
        // The nullable Double fee is written with its type tag for the same reason, so null stays
        // distinct from 0.0.
        dest.writeValue(this.mChgAfterDepartureRate);
        dest.writeString(this.mChgBeforeDeparture);
        dest.writeValue(this.mChgBeforeDepartureRate);
        dest.writeString(this.mChgLimit);
        // The nullable Long threshold is stored by writeValue as a tagged long.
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
        // Four wrapper values are written in a row here (refEligible, refTimeThreshold,
        // refVoluntary, upgradable). The constructor must read them in this same sequence with
        // matching casts.
        dest.writeValue(this.mRefEligible);
        dest.writeValue(this.mRefTimeThreshold);
        dest.writeValue(this.mRefVoluntary);
        dest.writeValue(this.mUpgradable);
        // The last two Strings close the record, so any field appended after them must also be
        // read last in the constructor.
        dest.writeString(this.mUserType);
        dest.writeString(this.mUsername);
    }

    /**
     * Creates an instance outside the Parcel path. It leaves every field null, and because there
     * are no setters the getters return null until the fields are filled some other way.
     */
    public FareFamily() {
    }

    /**
     * Mirrors writeToParcel: each line takes the next value from the Parcel, so this sequence must
     * match the write order one to one.
     */
    protected FareFamily(Parcel in) {
        this.mFrom = in.readString();
        this.mTo = in.readString();
        this.mAdditional = in.readString();
        this.mAdditionalChild = in.readString();
        this.mAdditionalInfant = in.readString();
        this.mCabinName = in.readString();
        // readValue returns the object behind the stored type tag, or null, and the cast restores
        // the Boolean. If this position held a String because the orders drifted apart, the cast
        // would throw ClassCastException.
        this.mChangeToOpen = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mChgAfterDeparture = in.readString();
        // Reads the Double fee back; a written null returns null, not 0.0.
        this.mChgAfterDepartureRate = (Double) in.readValue(Double.class.getClassLoader());
        this.mChgBeforeDeparture = in.readString();
        this.mChgBeforeDepartureRate = (Double) in.readValue(Double.class.getClassLoader());
        this.mChgLimit = in.readString();
        // Reads the Long threshold back; a written null returns null, not 0L.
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
        // Reads the four wrappers that writeToParcel writes consecutively: refEligible,
        // refTimeThreshold, refVoluntary, then upgradable.
        this.mRefEligible = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mRefTimeThreshold = (Long) in.readValue(Long.class.getClassLoader());
        this.mRefVoluntary = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mUpgradable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The final two String reads match the final two writes, which keeps the record aligned to
        // its end.
        this.mUserType = in.readString();
        this.mUsername = in.readString();
    }

    /**
     * Android finds this static factory by its exact name to rebuild FareFamily objects; newArray
     * creates typed arrays of them.
     */
    public static final Creator<FareFamily> CREATOR = new Creator<FareFamily>() {
        @Override
        public FareFamily createFromParcel(Parcel source) {
            return new FareFamily(source);
        }

        @Override
        public FareFamily[] newArray(int size) {
            return new FareFamily[size];
        }
    };
}
