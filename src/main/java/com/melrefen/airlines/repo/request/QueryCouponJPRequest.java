/*
 * Coupon query request; only voucherStatus has accessors, so this class's own code never assigns
 * the other four private fields and they stay null.
 */
package com.melrefen.airlines.repo.request;

public class QueryCouponJPRequest {
    /** 优惠券状态 1未使用 2已使用 */
    private String voucherStatus;

    private String voucherNo;

    private String voucherType;

    private String startDate;

    private String endDate;

    public String getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }
}
