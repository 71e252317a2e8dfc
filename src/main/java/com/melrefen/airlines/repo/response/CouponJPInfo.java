/*
 * Voucher record holding its number, type, discount, cabin-class lists, distance and flight
 * ranges, validity dates, status and display paragraphs. All fields are strings except the
 * willExpire flag.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class CouponJPInfo extends BeanEntity {
    public String voucherNo;
    public String voucherType;
    public String discountType;
    public String discountValue;
    public String ticketNo;
    public String classList;
    public String orgClassList;
    public String upgradeClassList;
    public String distanceRange;
    public String fltNoRange;
    public String orderNumber;
    public String channelSysId;
    public String startDate;
    public String endDate;
    public String useDate;
    public String voucherStatus;
    public String description;
    public String typeName;
    public String coreParagraph;
    public String firstParagraph;
    public String lastParagraph;
    public String fltInfo;
    public boolean willExpire;
}
