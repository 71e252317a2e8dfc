/*
 * Carries a coupon id and its password as strings for binding a coupon. Both stay null until their
 * setters are called.
 */
package com.zalnolia.melrefen.business.coupons.bean;

import com.selnotro.common.bean.BeanEntity;

/**
 * coupon_top_bind json bean
 */
public class CouponTopBindBean extends BeanEntity {
	private String couponId;
	private String couponPwd;

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponPwd(String couponPwd) {
		this.couponPwd = couponPwd;
	}

	public String getCouponPwd() {
		return couponPwd;
	}
}
