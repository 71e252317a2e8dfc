/*
 * Response data that adds a coupon list and two CouponJPInfo voucher lists to the
 * ApiResponseDataTMS fields.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class CouponModel extends ApiResponseDataTMS {
	public List<CouponInfo> couponList;
	public List<CouponJPInfo> freeVouchers;
	public List<CouponJPInfo> upgradeVouchers;
}
