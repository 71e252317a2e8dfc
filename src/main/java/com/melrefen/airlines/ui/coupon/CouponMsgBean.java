/*
 * Data for one message row in the coupon list: title, subtitle, a count and a message type.
 * CouponMsgViewBinder reads the title, subtitle and type to style the row.
 */
package com.melrefen.airlines.ui.coupon;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class CouponMsgBean extends BeanEntity {

    public static final int TYPE_AVAIL = 0;
    public static final int TYPE_UNAVAIL = 1;

    public static final int KEY_AVAIL_MSG = 100;
    public static final int KEY_UNAVAIL_MSG = 101;

    /**
     * CouponMsgViewBinder compares this against KEY_AVAIL_MSG (100). Only that value gets the
     * available styling; the default 0 and every other value get the other branch.
     */
    private int msgType = TYPE_AVAIL;

    public String subTitle;
    public String title;

    public int passNum;

    public int getMsgType() {
        return msgType;
    }

    public int getPassNum() {
        return passNum;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPassNum(int passNum) {
        this.passNum = passNum;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
