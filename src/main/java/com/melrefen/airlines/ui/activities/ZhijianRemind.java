/*
 * Handles the home activity whose pop type is "1" for a user who is not logged in. It shows the
 * shared remind dialog as type "1" unless the no-pop period is running. A logged-in user gets type
 * "1" posted at once, and other pop types go to next.
 */
package com.melrefen.airlines.ui.activities;

import android.content.Context;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.response.CmsInfo;

/**
 * 智简出行提示框
 */
public class ZhijianRemind extends RemindManager {
    private Context context;

    @Override
    public boolean showRemind(Context context, BookRemindBean bean) {
        this.context = context;
        boolean isLogin = AppInjector.getUserManager().isLogin();
        // The login check comes first, so a logged-in user never reaches the home item check, and
        // true is returned even when the home item is missing.
        if (isLogin) { // 已登录不弹框
            RemindUtils.sendRemindType("1", false);
        } else {
            CmsInfo activityInfo = bean.getHomeItem();// 获取到首页的活动
            if (activityInfo == null) {
                return false;
            }
            if (RemindUtils.isType1(activityInfo.getActivePopType())) { // 弹框提示
                showZhijianRemind(bean);
            } else { // 类型不对，交给下一个
                return next.showRemind(context, bean);
            }
        }
        return true;

    }

    private void showZhijianRemind(BookRemindBean bean) {
        boolean notActiveRemind = RemindUtils.isWithinNoPopLimit(context, bean);
        if (notActiveRemind) {
            RemindUtils.sendRemindType("1", false);
        } else {
            // The type must be set before showRemindDialog, whose buttons post it back.
            bean.setType("1");
            RemindUtils.showRemindDialog(context, bean);
        }
    }

}
