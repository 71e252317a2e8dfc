/*
 * Plain data holder for one reminder popup request: a string type, flags for needing login,
 * isInter, showing a loading state and onlyNormalPop, and the notice item returned by the server.
 * It also declares three string type keys and three event tag strings as public constants. It
 * holds no logic beyond its getters and setters.
 */
package com.zalnolia.melrefen.business.remind_pop;

import com.zalnolia.melrefen.data_repo.model.response.HomeMemberNoticeInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class BookRemindBean extends BeanEntity {
    public static final String KEY_ZHIJIAN = "1";
    public static final String KEY_MEMBERDAY = "0";
    public static final String KEY_NORMALDAY = "2";
    public static final String EVENT_TAG = "BookRemind_TAG";
    public static final String EVENT_MULTI_TAG = "BookRemind_Multi_TAG";
    public static final String EVENT_LOADING_TAG = "BookRemind_load_TAG";
    private String type;
    private boolean needLogin;
    private boolean isInter;
    private boolean showLoading;
    private boolean onlyNormalPop;
    // 服务器返回的数据
    private HomeMemberNoticeInfo.HomeMemberNotice.HomeMemberNoticeItem homeItem;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isInter() {
        return isInter;
    }

    /**
     * The boolean field is named isInter, so this setter and the isInter() getter form its
     * accessor pair.
     */
    public void setInter(boolean inter) {
        isInter = inter;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setHomeItem(HomeMemberNoticeInfo.HomeMemberNotice.HomeMemberNoticeItem homeItem) {
        this.homeItem = homeItem;
    }

    public HomeMemberNoticeInfo.HomeMemberNotice.HomeMemberNoticeItem getHomeItem() {
        return homeItem;
    }

    public boolean isOnlyNormalPop() {
        return onlyNormalPop;
    }

    public void setOnlyNormalPop(boolean onlyNormalPop) {
        this.onlyNormalPop = onlyNormalPop;
    }
}
