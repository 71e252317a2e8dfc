/*
 * Holds voucher query fields as private strings; voucherStatus is the only one with a setter and a
 * getter.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryCouponJPRequest {
    private String startDate;
    private String endDate;
    private String voucherType;
    private String voucherStatus;
    private String voucherNo;

    public void setVoucherStatus(String voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public String getVoucherStatus() {
        return voucherStatus;
    }
}
