/*
 * Carries the same eleven JSON keys as CreditCardPayInfo, each mapped by @SerializedName onto a
 * private String that Gson fills by reflection and a getter exposes. Nothing is parsed or checked,
 * so each value is the raw JSON text, or null when its key is missing.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class EpostPayInfo extends BeanEntity {
    @SerializedName("backDepTime")
    private String mBackDepTime;
    @SerializedName("dstCode")
    private String mDstCode;
    @SerializedName("goArrTime")
    private String mGoArrTime;
    @SerializedName("goDepTime")
    private String mGoDepTime;
    @SerializedName("orderNo")
    private String mOrderNo;
    @SerializedName("orderPrice")
    private String mOrderPrice;
    @SerializedName("orderType")
    private String mOrderType;
    @SerializedName("orgCode")
    private String mOrgCode;
    @SerializedName("passengerNames")
    private String mPassengerNames;
    /**
     * Stored as text with no unit fixed by this class; a caller that counts down from it must
     * parse it first and handle null.
     */
    @SerializedName("remainTime")
    private String mRemainTime;
    @SerializedName("tripType")
    private String mTripType;

    public String getBackDepTime() {
        return mBackDepTime;
    }

    public String getDstCode() {
        return mDstCode;
    }

    public String getGoArrTime() {
        return mGoArrTime;
    }

    public String getGoDepTime() {
        return mGoDepTime;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public String getOrderPrice() {
        return mOrderPrice;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public String getOrgCode() {
        return mOrgCode;
    }

    public String getPassengerNames() {
        return mPassengerNames;
    }

    public String getRemainTime() {
        return mRemainTime;
    }

    public String getTripType() {
        return mTripType;
    }
}
