/*
 * Gates app actions on login state and membership type. checkAccessWithLogin and loginWithCallback
 * first ask the user manager whether someone is logged in. They then pass the stored user type to
 * checkRequireUserType, which either allows the action or blocks it, possibly opening a membership
 * dialog, the H5 lite-user guide or the login screen. When no one is logged in, loginWithCallback
 * opens LoginActivity and repeats the type check inside the login result callback before running
 * the caller's LoginCallback. No state is kept between calls; each call reads the user manager
 * afresh.
 */
package com.melrefen.airlines.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.utils.Utils;

import wendu.dsbridge.R;

/**
 * 登录管理工具类
 * 提供登录和用户权限检查逻辑
 */
public class LoginRequireUtils {

    /**
     * 登录回调接口
     */
    public interface LoginCallback {
        /**
         * 登录完成回调
         */
        void onComplete();
    }

    /**
     * 用户类型定义
     */
    public static class UserTypeInternal {
        public static final String LIGHT = "LIGHT";
        public static final String JP = "JP";
    }

    /**
     * 检查用户权限是否满足要求
     * @param activity 当前Activity
     * @param guide 是否需要引导
     * @param authUserTypes 权限要求
     * @param guideUserTypes 引导用户类型
     * @param needTips 需要提示
     * @return true 表示权限满足，继续操作；false 表示权限不满足，已拦截
     */
    public static boolean checkRequireUserType(Activity activity, boolean guide, String authUserTypes, String guideUserTypes, boolean needTips) {

        String userType2 = getUserType2();

        // A null or empty requirement means there is no membership rule, and only the guide branch
        // below can block.
        if (authUserTypes != null && !authUserTypes.isEmpty()) {

            if(authUserTypes.contains("JP") && userType2 != null && UserTypeInternal.LIGHT.equals(userType2)){

            }

            // This is a substring match: with authUserTypes "JP,LIGHT" a LIGHT user passes because
            // the string contains "LIGHT", while a null type never passes.
            if (userType2 != null && authUserTypes.contains(userType2)) {
                return true;
            } else {

                // A mismatch always returns false. A dialog or guide page is offered only when JP
                // is among the required types and guide is set; otherwise the block is silent.
                if (authUserTypes.contains("JP") && guide) {
                    // 当用户类型不在范围内时，需要提示是否升级为JP会员
                    if (needTips) {
                        showMembershipDialog(activity, new AppDialog.OnClickListener() {
                            @Override
                            public boolean onConfirmBtnClick() {
                                navigateToLiteUserGuide(activity, false, true);
                                return false;
                            }

                            @Override
                            public boolean onCancelBtnClick() {
                                // 用户取消，直接拦截
                                return false;
                            }
                        });
                    } else {
                        // 直接跳转到会员引导页面
                        navigateToLiteUserGuide(activity, false, true);
                    }
                }
                return false;
            }
        } else {
            if (guide) {
                // guideUserTypes is read without a null check, so it must be non-null whenever
                // guide is set and authUserTypes is empty. Example: with guideUserTypes "LIGHT", a
                // LIGHT user opens the upgrade page and is blocked, while a JP user is never
                // guided even if listed.
                if (userType2 != null && guideUserTypes.contains(userType2) && !UserTypeInternal.JP.equals(userType2)) {
                    // userType 在 guideUsers 中且不是 JP，跳转到引导页面
                    startUserUpgrade(activity, true);
                    return false;
                }
                // 用户类型不需要引导，继续操作
            }
            // 不需要引导，继续操作
            return true;
        }
    }

    /**
     * Returns whether the caller may proceed right now. fromTarget is used as the Activity only
     * when isFromContext is set and it really is an Activity; otherwise the top activity is looked
     * up.
     */
    public static boolean checkAccessWithLogin(final boolean isFromContext, final Object fromTarget, final boolean actionAfterLogin, final int flag,
                                               final String guideUserTypes,
                                               final String requireUserTypes
    ) {

        // 检查用户是否已登录
        boolean isLoggedIn = isLoggedIn();

        if (isLoggedIn) {

            String userType2 = getUserType2();

            if (isFromContext && fromTarget instanceof Activity) {
                // 从Context调用，直接检查Activity权限
                return checkRequireUserType((Activity) fromTarget, (flag & FLAG_GUIDE_LOGIN) != 0,
                        guideUserTypes, requireUserTypes, true);
            } else {
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                    return checkRequireUserType(currentActivity, (flag & FLAG_GUIDE_LOGIN) != 0,
                            guideUserTypes, requireUserTypes, true);
                }

                // This path is taken when no activity is available to show UI. With guideUserTypes
                // "JP,LIGHT" a JP user gets true and a null type gets false; an empty list allows
                // the action.
                if (guideUserTypes != null && !guideUserTypes.isEmpty()) {
                    // 检查当前用户类型是否满足要求
                    String currentUserType = userType2;
                    return currentUserType != null && guideUserTypes.contains(currentUserType);
                }

                return true;
            }
        } else {
            if (isFromContext && fromTarget instanceof Activity) {
                // 从Context调用，使用传入的Activity来处理
                startLogin((Activity) fromTarget);
            } else {
                Activity currentActivity = getCurrentActivity();
                if (currentActivity != null) {
                    startLogin(currentActivity);
                }
            }

            // A logged-out user always gets false, even when no activity was found to open login
            // on, so the caller has to retry after logging in.
            return false;
        }
    }

    /**
     * 获取当前Activity实例
     * 使用BaseActivity.getTopActivity()获取当前顶级Activity
     */
    public static Activity getCurrentActivity() {
        // Any exception from the lookup is swallowed, so callers must handle a null return.
        try {
            // 使用BaseActivity中的getTopActivity方法获取当前Activity
            return BaseActivity.getTopActivity();
        } catch (Exception e) {
            // 获取当前Activity失败
        }
        return null;
    }

    /**
     * 获取用户类型 (userType2)
     * 通过用户管理器获取用户类型
     */
    public static String getUserType2() {
        // 获取用户类型 (userType2)
        String userType2 = AppInjector.getUserManager().getUserType();
        // Every branch returns the stored value unchanged, so the result is exactly the user
        // manager's type, null included.
        if (userType2 != null) {
            if (UserTypeInternal.LIGHT.equals(userType2)) {
                return userType2;
            } else if (UserTypeInternal.LIGHT.equals(userType2)) {
                return userType2;
            } else if (UserTypeInternal.JP.equals(userType2)) {
                return userType2;
            } else {
                return userType2;
            }
        }

        return userType2;
    }

    /**
     * 检查用户是否已登录
     */
    public static boolean isLoggedIn() {
        return AppInjector.getUserManager().isLogin();
    }

    /**
     * 启动用户升级流程
     */
    public static void startUserUpgrade(Activity context, boolean privacySettings) {
        // Uses the regular lite-user guide route rather than the forced one.
        navigateToLiteUserGuide(context, privacySettings, false);
    }

    // flag参数常量定义
    public static final int FLAG_GUIDE_LOGIN = 1;
    /**
     * The value 16 sits on its own bit, so it can be OR-ed with FLAG_GUIDE_LOGIN; startLogin
     * passes 17 to set both. FLAG_GUIDE_LOGIN governs guidance for an already logged-in user, and
     * this flag governs it right after a fresh login.
     */
    public static final int FLAG_GUIDE_LOGOUT = 16;

    /**
     * 跳转到LITE用户引导页面
     *
     * @param needTips 为true时跳转到强制引导页面
     */
    public static void navigateToLiteUserGuide(Activity context, boolean privacySettings, boolean needTips) {

        if (context == null) return;

        String path;
        // needTips selects the forced guide route; otherwise the router's LITE_USER_GUIDE path is
        // used.
        if (needTips) {
            path = "/login/liteUserGuide/force/app/";
        } else {
            path = H5Router.Path.LITE_USER_GUIDE;
        }

        H5Router.createNav(context, path).setResultCallback(new H5Router.ResultCallback() {
            @Override
            public void onH5Result(Bundle result) {
                // Bundle.getInt yields 0 when the key is absent.
                int resultCode = result.getInt("h5_result_code");
                // Activity.RESULT_OK is -1, so an absent code, read as 0, never counts as success
                // below.
                String resultEvent = result.getString("h5_result_event");

                // 处理H5返回的结果
                if (resultCode == Activity.RESULT_OK) {
                    if ("applyCardSuccess".equals(resultEvent)) {
                    }
                }
            }
        });
    }

    /**
     * 跳转到登录页面
     */
    public static void startLogin(Activity context) {
        if (context == null) return;
        // Flag 17 enables guidance in both branches, with LIGHT as the guide type, an empty
        // requirement and no callback. After login, only the guide check runs, and a LIGHT user is
        // sent to the upgrade page.
        loginWithCallback(context, false, false, true, FLAG_GUIDE_LOGIN | FLAG_GUIDE_LOGOUT, UserTypeInternal.LIGHT, "", null);
    }

    /**
     * userTypeRequired reaches checkRequireUserType as guideUserTypes, and requireUserType reaches
     * it as authUserTypes. For a logged-in user who passes, the callback runs at once whatever
     * actionAfterLogin says; after a fresh login it runs only when actionAfterLogin is true.
     */
    public static void loginWithCallback(Activity context, boolean actionAfterLogin, boolean toast,
                                         boolean errorToast, int flag, String userTypeRequired,
                                         String requireUserType, // 需要登录态以及具体的会员类型定义
                                         LoginCallback action) {
        if (context == null) return;

        // 检查用户是否已登录
        boolean isLoggedIn = isLoggedIn();

        if (isLoggedIn) {
            boolean guide = (flag &FLAG_GUIDE_LOGIN) != 0;
            // needTips is true here, so a failed JP requirement shows the membership dialog before
            // any guiding.
            if (checkRequireUserType(context, guide, requireUserType, userTypeRequired, true)) {
                if (action != null) {
                    action.onComplete();
                }
            }
        } else {
            // 直接调用登录页面
            try {
                // Any exception while starting login is swallowed, and then neither the toasts nor
                // the callback ever run.
                LoginActivity.toLogin(context, isSuccess -> {
                    if (isSuccess) {
                        if (toast) {
                            Utils.showToast(context.getResources().getString(R.string.ticket_book__query_result__login_success_text));
                        }
                        boolean guideLogin = (flag & FLAG_GUIDE_LOGOUT) != 0;
                        // needTips is false after login, so a failed JP requirement goes straight
                        // to the forced guide page without the dialog.
                        if (checkRequireUserType(context, guideLogin, requireUserType, userTypeRequired, false)) {
                            if (actionAfterLogin && action != null) {
                                action.onComplete();
                            }
                        }
                    } else {
                        if (errorToast) {
                            Utils.showToast(context.getResources().getString(R.string.ticket_book__query_result__login_failed_text));
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    /**
     * 显示会员升级对话框
     *
     * @param context   上下文
     * @param confirmCb 升级确认回调
     */
    public static void showMembershipDialog(Context context, AppDialog.OnClickListener confirmCb) {

        if (context == null) return;

        // 创建并显示对话框
        try {
            // The listener receives both button clicks, so confirmCb must also handle cancel and
            // close.
            AppDialog dialog = new AppDialog(context);

            String leftText = "取消";
            String rightText = "成为会员";
            String htmlText = "该功能需要会员才能使用";
            boolean closeVisible = true;

            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setHtmlContent(htmlText);
            dialog.setCloseVisible(closeVisible);
            dialog.setClickListener(confirmCb);

            try {
                // Failures while building or showing the dialog are swallowed, leaving no visible
                // prompt while the caller's check has already returned false.
                dialog.show();
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }
}
