/*
 * Holds two int codes for a coupon list screen: a display status (normal 10, no data 11, exception
 * 12) and the selected tab (new 0, used 1, expired 2). A view picks its prompt layout from these
 * codes, through plain getters and setters.
 */
package com.zalnolia.melrefen.business.coupons.bean;

import com.selnotro.common.bean.BeanEntity;

/**
 * Description: CouponNoDataBean 根据不同的错误情况, 显示不同的提示界面
 */
public class CouponNoDataBean extends BeanEntity {
    /* 无数据 */
    public static final int STATUS_NO_DATA = 11;
    /* 内容异常 */
    public static final int STATUS_EXCEPTION = 12;
    /* 正常显示 */
    public static final int STATUS_NORMAL = 10;
    /**
     * Starts as STATUS_NORMAL, so a fresh bean means normal display until setStatus is called.
     */
    private int status = STATUS_NORMAL;
    /* 新券 0 */
    public static final int TAB_NEW = 0;
    /* 已使用 1 */
    public static final int TAB_USED = 1;
    /* 已过期 2 */
    public static final int TAB_EXPIRED = 2;
    /* 选择的是哪一个tab */
    private int tabId = 0;

    /**
     * Any int is accepted, with no check against TAB_NEW, TAB_USED or TAB_EXPIRED; the field
     * starts at 0, which equals TAB_NEW.
     */
    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {

        return tabId;
    }

    /**
     * No range check is made, so a value other than 10, 11 or 12 is stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {

        return status;
    }
}
