/*
 * Plain coupon record built from six string values: id, subtype, activity code, org id, expiration
 * date and denomination, all held in public fields.
 */
package com.zalnolia.melrefen.business.coupons.bean;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class CouponBookInfo extends BeanEntity {
    /**
     * Private, so new instances can only be made through the six-field constructor.
     */
    private CouponBookInfo(){

    }
    public CouponBookInfo(String couponid,String couponsubtype,String activitycode,String orgid,String expirationdate,String denomination){
        this.couponid=couponid;
        this.couponsubtype=couponsubtype;
        this.activitycode=activitycode;
        this.orgid=orgid;
        this.expirationdate=expirationdate;
        this.denomination=denomination;
    }
    public String couponid;
    public String couponsubtype;
    public String activitycode;
    public String orgid;
    public String expirationdate;
    public String denomination;
}
