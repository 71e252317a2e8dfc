package com.zalnolia.melrefen.business.coupons.bean;

import com.selnotro.common.bean.BeanEntity;
import com.zalnolia.melrefen.data_repo.model.response.CouponInfo;
import com.zalnolia.melrefen.data_repo.model.response.CouponJPInfo;

/**
 * One row of the coupon tabs: a coupon of the coupon list (普通券) or a voucher of the voucher list
 * (金鹏券). The kind is also the parameter the row's "use now" click hands to the tab.
 */
public class CouponItemBean extends BeanEntity {
    /* 普通券 */
    public static final String KIND_COUPON = "putongquan";
    /* 金鹏券 */
    public static final String KIND_VOUCHER = "jinpengquan";

    private final String kind;
    private final String name;
    private final String value;
    private final String startDate;
    private final String endDate;
    private final String desc;
    private final String number;
    private final boolean willExpire;

    private CouponItemBean(String kind, String name, String value, String startDate, String endDate,
                           String desc, String number, boolean willExpire) {
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.startDate = startDate;
        this.endDate = endDate;
        this.desc = desc;
        this.number = number;
        this.willExpire = willExpire;
    }

    public static CouponItemBean ofCoupon(CouponInfo coupon) {
        return new CouponItemBean(KIND_COUPON, coupon.subtypeName, coupon.denomination, coupon.startdate,
                coupon.expirationdate, coupon.scopeDesc, coupon.couponid, coupon.willExpire);
    }

    public static CouponItemBean ofVoucher(CouponJPInfo voucher) {
        return new CouponItemBean(KIND_VOUCHER, voucher.typeName, voucher.discountValue, voucher.startDate,
                voucher.endDate, voucher.description, voucher.voucherNo, voucher.willExpire);
    }

    public String getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getDesc() {
        return desc;
    }

    public String getNumber() {
        return number;
    }

    public boolean isWillExpire() {
        return willExpire;
    }
}
