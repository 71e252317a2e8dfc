/*
 * Holds one coupon's identifier, subtype, activity code, org id, expiration date and denomination
 * as public strings, all filled by the six-argument constructor.
 */
package com.melrefen.airlines.business.coupon;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class CouponBookInfo extends BeanEntity {

    public String couponid;
    public String couponsubtype;
    public String activitycode;
    public String orgid;
    public String expirationdate;
    public String denomination;

    /**
     * Private, so outside code cannot create an instance without supplying all six values.
     */
    private CouponBookInfo() {
    }

    public CouponBookInfo(String couponid, String couponsubtype, String activitycode, String orgid, String expirationdate, String denomination){
        this.couponid = couponid;
        this.couponsubtype = couponsubtype;
        this.activitycode = activitycode;
        this.orgid = orgid;
        this.expirationdate = expirationdate;
        this.denomination = denomination;
    }

}
