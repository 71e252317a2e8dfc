/*
 * Coupon-list response that splits coupons into usable CouponInfo items and unusable
 * CouponUnAvailInfo items, each group with its own tip text, plus string constants for the display
 * states.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class CouponListInfo extends ApiResponseDataTMS {
    public static final String KEY_COUPON_ALLOW = "1";
    //为0时不显示
    public static final String KEY_COUPON_CLOSE = "0";
    //为2时可显示，不可用
    public static final String KEY_COUPON_DENY = "2";

    //如果natravel为1 时，是否勾选预定优惠券，默认勾选
    public String useType;

    //可用券
    public List<CouponInfo> usableCoupons;

    //不可用券
    public List<CouponUnAvailInfo> unusableCoupons;

    public String useTip;

    //不可用券提示
    public String unusableTip;
}
