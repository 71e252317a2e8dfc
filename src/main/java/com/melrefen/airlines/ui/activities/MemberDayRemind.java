/*
 * Handles the home activity whose pop type is empty or "0". A status from MemberDayActivityUtil
 * picks one of two dialogs or a user-info refresh; any other status, a cancel or a failed refresh
 * ends in a type "0" remind posted through RemindUtils. showRemind stores context, bean and the
 * CmsInfo in fields, so every later step, including dialog and network callbacks, needs showRemind
 * to run first. Other pop types go to the next handler.
 */
package com.melrefen.airlines.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.MemberDayActivityUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.data.model.user.UserInfoScope;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.main.MainActivity;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import wendu.dsbridge.R;

public class MemberDayRemind extends RemindManager {
    /**
     * Kept from the last showRemind call because dialog listeners and the refresh callback run
     * later and read them from here.
     */
    private Context context;
    private BookRemindBean bean;
    private CmsInfo cmsInfo;
    private UserManager userManager = AppInjector.getUserManager();

    @Override
    public boolean showRemind(Context context, BookRemindBean bean) {
        this.context = context;
        this.bean = bean;
        CmsInfo homeItem = bean.getHomeItem();// 获取会员日活动
        // A missing home item returns false without posting anything, so the caller decides what
        // happens next.
        if (homeItem == null) {
            return false;
        }
        cmsInfo = homeItem;
        // A non-empty, non-"0" pop type goes to next, and its result is returned. Otherwise true
        // is returned, even when fallbackRemind only posts type "0".
        if (!RemindUtils.isEmptyOrZero(cmsInfo.getActivePopType())) {
            return next.showRemind(context, bean);
        } else {
            fallbackRemind();
        }
        return true;

    }

    /**
     * 尝试弹出会员日提示框，未弹出时发送类型为"0"的提示
     */
    private void fallbackRemind() {
        // Posting "0" here means the listener still gets a result when no dialog or refresh was
        // started.
        if (!tryShowHomeRemind()) {
            RemindUtils.sendRemindType("0", false);
        }
    }

    private boolean tryShowHomeRemind() {
        if (cmsInfo == null) {
            return false;
        }

        // The status depends on the activity and on the bean's isInter flag. A 1 shows the dialog
        // built from getDetail and getLink, and a 2 the one built from getDetail2 and getLink2. A
        // -1 re-fetches the user and runs fallbackRemind again, and any other value returns false.
        int nextStep = MemberDayActivityUtil.getInstance(context).resolveStatus(cmsInfo, bean.isInter());
        switch (nextStep) {
            case 1:
                showLoginDialog(cmsInfo);
                return true;
            case 2:
                showUserCenterDialog(cmsInfo);
                return true;
            case -1:
                refreshUserAndRemind();
                return true;
            default:
                return false;
        }
    }

    private void refreshUserAndRemind() {
        // No query is made unless a user is logged in.
        if (!userManager.isLogin()) {
            return;
        }

        // The transformer gets a callback that posts the loading remind, and both paths below hide
        // it again. Results are observed on the main thread because the success path may open a
        // dialog.
        userManager.queryUserInfo(true, null, true, UserInfoScope.FULL)
                .compose(RxUtils.loadingTransformer(() -> RemindUtils.postLoadingRemind(true)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<User>(context) {
                    @Override
                    public void onHandledNext(User user) {
                        RemindUtils.postLoadingRemind(false);
                        // With fresh user data the status is resolved again, which may now pick
                        // one of the dialogs.
                        MemberDayRemind.this.fallbackRemind();
                    }

                    @Override
                    public boolean onHandledError(PromptMessage error) {
                        RemindUtils.postLoadingRemind(false);
                        // A failed query falls back to type "0" without a dialog.
                        RemindUtils.sendRemindType("0", false);
                        return true;
                    }
                });
    }

    /**
     * 未登录时弹框未登录框
     */
    private void showLoginDialog(final CmsInfo cmsInfo) {
        final AppDialog dialog = new AppDialog(context);
        dialog.setHtmlContent(cmsInfo.getDetail());
        dialog.setRemindVisible(true);

        dialog.setRightText(Utils.getString3(R.string.user_center__dialog_login));
        dialog.setLeftText(Utils.getString3(R.string.user_center__dialog_not_login));
        final String link = cmsInfo.getLink();
        // The extra text is shown only when the activity has a link. Tapping it opens that link
        // through DeepLinkUtil with the activity's click action, title and arguments.
        if (!TextUtils.isEmpty(link)) {
            dialog.setExtraTextVisible(true);
            dialog.setMoreListener(new AppDialog.OnMoreClickListener() {
                @Override
                public void onClick() {
                    DeepLinkUtil.openLinkWithArgs(context,
                            cmsInfo.getClickAction(),
                            link,
                            cmsInfo.getLinkTitle(),
                            cmsInfo.getLinkArgs());
                }
            });
        } else {
            dialog.setExtraTextVisible(false);
        }
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                // Both buttons store the checkbox state before posting type "0". They differ only
                // in needLogin, which is false here and true on confirm.
                recordGuestClick(dialog, cmsInfo);
                RemindUtils.sendRemindType("0", false);
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                recordGuestClick(dialog, cmsInfo);
                RemindUtils.sendRemindType("0", true);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * 已登录时弹框已登录框
     */
    private void showUserCenterDialog(final CmsInfo cmsInfo) {
        final AppDialog dialog = new AppDialog(context);
        dialog.setHtmlContent(cmsInfo.getDetail2());  // 弹框内容区别于未登录
        dialog.setRemindVisible(true);

        dialog.setRightText(Utils.getString3(R.string.user_center__index__go_confirm));
        dialog.setLeftText(Utils.getString3(R.string.user_center__index__not_go_confirm)); // 按钮文案区别于未登录
        // getLink2 only decides whether the extra text is visible; tapping it opens the user
        // center page, not the link.
        if (!TextUtils.isEmpty(cmsInfo.getLink2())) {  // 链接也区别于未登录
            dialog.setExtraTextVisible(true);
            dialog.setMoreListener(new AppDialog.OnMoreClickListener() {
                @Override
                public void onClick() {
                    MainActivity.gotoUserCenterPage(context);
                }
            });
        } else {
            dialog.setExtraTextVisible(false);
        }
        dialog.setClickListener(new AppDialog.OnClickListener() {
            @Override
            public boolean onCancelBtnClick() {
                // Cancel stores the checkbox state and posts type "0". Confirm stores it and opens
                // the user center page without posting a type.
                recordRealNameClick(dialog, cmsInfo);
                RemindUtils.sendRemindType("0", false);
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                recordRealNameClick(dialog, cmsInfo);
                MainActivity.gotoUserCenterPage(context);
                return true;
            }
        });
        dialog.show();
    }

    /**
     * 记录游客勾选不再提醒的状态
     */
    private void recordGuestClick(AppDialog dialog, CmsInfo cmsInfo) {
        // Only a ticked box is recorded, and the key "guest" is shared by every guest for the same
        // activity id.
        if (dialog.isRemindChecked()) {
            MemberDayActivityUtil.getInstance(context).markChecked(cmsInfo.getId(), "guest");
        }
    }

    /**
     * 记录登录用户勾选不再提醒的状态
     */
    private void recordRealNameClick(AppDialog dialog, CmsInfo cmsInfo) {
        if (dialog.isRemindChecked()) {
            // The key includes the current user's cid, so one user's choice is stored apart from
            // another's.
            MemberDayActivityUtil.getInstance(context).markChecked(cmsInfo.getId(), "realName_" + userManager.getCid());
        }
    }

}
