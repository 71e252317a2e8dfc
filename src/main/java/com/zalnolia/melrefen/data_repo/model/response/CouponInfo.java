/*
 * Coupon record extending BeanEntity, with every attribute kept as a string, including dates,
 * status, amount and scope, except the willExpire flag.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 优惠券实体类
 */
public class CouponInfo extends BeanEntity {
    public String owner;
    public String policyno;
    public String couponcategory;
    public String couponsubtype;
    public String couponstatus;
    public String creatdate;
    public String creator;
    public String activitycode;
    public String coreParagraph;
    public String firstParagraph;
    public String activedate;
    public String orgid;
    public String startdate;
    public String lastactivedate;
    public String usedate;
    /**
     * expiredate and expirationdate are separate similarly named fields, and each is filled on its
     * own.
     */
    public String expiredate;
    public String expirationdate;
    /**
     * Face value kept as text, so parse it before any arithmetic and expect null when absent.
     */
    public String denomination;
    public String couponid;
    public String coupontype;
    public String couponscope;
    public String exclusiveDescription;
    public String scopeDesc;
    public String createtype;
    // 优惠券类型名称，比如：98折券
    public String subtypeName;
    // 该券是否将要过期
    public boolean willExpire;
}
