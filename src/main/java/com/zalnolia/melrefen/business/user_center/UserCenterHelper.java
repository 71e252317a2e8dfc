package com.zalnolia.melrefen.business.user_center;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.user.UserManager;
import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;

/**
 * The older screens' view of the signed-in user. The session itself is kept by the app's
 * UserManager (the login answers of the older repositories are saved there too); this helper reads
 * it and gives it in the older screens' shapes (user id, login name, {@link UserLoginInfo}).
 * getInstance/init/bindActivity only note the context the caller works in.
 */
public class UserCenterHelper {

    private static final UserCenterHelper INSTANCE = new UserCenterHelper();
    private static Context context;

    private UserCenterHelper() {
    }

    public static UserCenterHelper getInstance(Context ctx) {
        init(ctx);
        return INSTANCE;
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static void bindActivity(Activity activity) {
        init(activity);
    }

    private static UserManager userManager() {
        return AppInjector.getUserManager();
    }

    public static boolean isLoggedIn() {
        return userManager().isLogin();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** Id of the signed-in user, or null when nobody is signed in. */
    public static String getUserId() {
        User user = isLoggedIn() ? userManager().user() : null;
        return user != null ? user.getUserId() : null;
    }

    /** The account the user signs in with: the mobile number, else the member number. */
    public static String getLoginName() {
        User user = userManager().user();
        if (user == null) {
            return null;
        }
        return !TextUtils.isEmpty(user.getMobile()) ? user.getMobile() : user.cid();
    }

    /** The signed-in user as the older login answer, or null when nobody is signed in. */
    public static UserLoginInfo getUserLoginInfo() {
        User user = isLoggedIn() ? userManager().user() : null;
        if (user == null) {
            return null;
        }
        UserLoginInfo info = new UserLoginInfo();
        info.name = getLoginName();
        info.token = userManager().getToken();
        info.secret = userManager().getSecret();
        info.resetToken = user.getResetToken();
        UserLoginInfo.UserDetailInfo detail = new UserLoginInfo.UserDetailInfo();
        detail.name = user.getFullName();
        detail.cid = user.cid();
        detail.userCode = userManager().getUserCode();
        detail.b2cUserId = user.getUserId();
        detail.phoneNo = user.getMobile();
        detail.mobileStatus = user.getMobileStatus();
        detail.email = user.getEmail();
        detail.emailStatus = user.getEmailStatus();
        detail.gender = user.getGender();
        detail.areaCode = user.getAreaCode();
        detail.firstNameZh = user.getFirstNameZh();
        detail.lastNameZh = user.getLastNameZh();
        detail.userType = user.getUserType();
        detail.accountexpireDate = user.getAccountExpireDate();
        try {
            detail.accountBalance = Double.parseDouble(user.getAccountBalance());
        } catch (NumberFormatException e) {
            detail.accountBalance = 0;
        }
        UserLoginInfo.Tier tier = new UserLoginInfo.Tier();
        tier.tierName = user.getMemberLevel();
        tier.tierEndDate = user.getMemberEndDate();
        detail.tier = tier;
        info.userDetailInfo = detail;
        return info;
    }

    public static UserLoginInfo getLoginInfo() {
        return getUserLoginInfo();
    }
}
