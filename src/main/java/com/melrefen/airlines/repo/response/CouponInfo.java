/*
 * Coupon record whose fields are all strings, apart from the willExpire flag. Constants give the
 * values for the coupon kind and for the issuing system. Gson reads the system field from the JSON
 * key sourcelabel.
 */
package com.melrefen.airlines.repo.response;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class CouponInfo extends BeanEntity {
    //优惠券
    public static final String TYPE_VOUCHER = "1";
    //批量现金
    public static final String TYPE_CASH = "2";
    public static final String SYSTEM_OLD = "1";
    public static final String SYSTEM_T_QPON = "2";

    public String couponid;
    public String couponsubtype;
    public String coupontype;
    public String couponcategory;
    /**
     * Denomination is text, so it must be parsed before any arithmetic.
     */
    public String denomination;
    public String lastactivedate;
    public String creatdate;
    public String startdate;
    public String activedate;
    public String expirationdate;
    public String expiredate;
    public String owner;
    public String creator;
    public String orgid;
    public String couponscope;
    public String createtype;
    public String couponstatus;
    public String subtypeName;
    public String usedate;
    public String policyno;
    public String coreParagraph;

    public String firstParagraph;
    public String exclusiveDescription;
    public String scopeDesc;
    public String activitycode;
    public boolean willExpire;

    /**
     * Gson reads and writes this field under the JSON key sourcelabel, not under system.
     */
    @SerializedName("sourcelabel")
    public String system;

    public String type;     //型转字段


}
