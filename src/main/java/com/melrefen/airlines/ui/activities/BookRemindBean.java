/*
 * A mutable request object that is handed along a chain of remind handlers and carries their
 * shared state. FilterListRemind reads onlyNormalPop, writes the chosen CMS item into homeItem,
 * and then passes this same object on to the next handler.
 */
package com.melrefen.airlines.ui.activities;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class BookRemindBean extends BeanEntity {

    public static final String EVENT_LOADING_TAG = "BookRemind_load_TAG";
    public static final String EVENT_MULTI_TAG = "BookRemind_Multi_TAG";
    public static final String EVENT_TAG = "BookRemind_TAG";
    public static final String KEY_ZHIJIAN = "1";
    public static final String KEY_NORMALDAY = "2";
    public static final String KEY_MEMBERDAY = "0";

    /**
     * Set by FilterListRemind to the first item that passes its filter. It is left unchanged when
     * no item passes, so it can still be null.
     */
    private CmsInfo homeItem;
    private boolean showLoading;
    /**
     * When true, FilterListRemind keeps only in-window items that RemindUtils.isType2 accepts and
     * drops every other group.
     */
    private boolean onlyNormalPop;
    private String type;
    private boolean needLogin;
    /**
     * 国内为false 国际为true
     */
    private boolean isInter;

    public CmsInfo getHomeItem() {
        return homeItem;
    }

    public void setHomeItem(CmsInfo homeItem) {
        this.homeItem = homeItem;
    }

    public boolean isOnlyNormalPop() {
        return onlyNormalPop;
    }

    public void setOnlyNormalPop(boolean onlyNormalPop) {
        this.onlyNormalPop = onlyNormalPop;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isInter() {
        return isInter;
    }

    public void setInter(boolean inter) {
        isInter = inter;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
