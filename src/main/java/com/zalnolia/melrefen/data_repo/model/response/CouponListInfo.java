/*
 * Response splitting coupons into usable and unusable lists, each with its own rule text.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/**
 * 优惠券列表实体类
 */
public class CouponListInfo extends ApiResponseDataTMS {
    /**
     * The three codes are strings, so compare them with equals rather than ==.
     */
    public static final String KEY_COUPON_CLOSE = "0";
    public static final String KEY_COUPON_ALLOW = "1";
    public static final String KEY_COUPON_DENY = "2";

    public String useTip;// 使用规则
    public List<CouponInfo> usableCoupons;// 可用优惠券
    public List<CouponUnAvailInfo> unusableCoupons;// 不可用优惠券
    public String unusableTip;// 使用规则(不可用)
    public String useType;
}
