/*
 * Handles the home activity whose pop type is "2". It shows the shared remind dialog as type "2"
 * unless the saved no-pop period is still running, in which case it posts type "2" with needLogin
 * false.
 */
package com.melrefen.airlines.ui.activities;

import android.content.Context;

import com.melrefen.airlines.repo.response.CmsInfo;

/**
 * 主页的非会员日提示框
 */
public class NormalRemind extends RemindManager {
    private Context context;

    @Override
    public boolean showRemind(Context context, BookRemindBean bean) {
        this.context = context;
        CmsInfo activityInfo = bean.getHomeItem();// 获取非会员日活动
        if (activityInfo == null) {
            return false;
        }
        // Any other pop type also posts type "2" and returns true; only a missing home item
        // returns false.
        if (RemindUtils.isType2(activityInfo.getActivePopType())) { // 非会员日
            showNormalRemind(context, bean);
        } else {
            RemindUtils.postRemind("2", false, bean.isOnlyNormalPop());
        }
        return true;

    }

    private void showNormalRemind(Context context, BookRemindBean bean) {
        boolean notActiveRemind = RemindUtils.isWithinNoPopLimit(context, bean);
        if (notActiveRemind) {
            RemindUtils.postRemind("2", false, bean.isOnlyNormalPop());
        } else {
            // The type must be set before showRemindDialog, whose buttons post it back.
            bean.setType("2");
            RemindUtils.showRemindDialog(this.context, bean);
        }
    }

}
