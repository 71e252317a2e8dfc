/*
 * Works out an int enrolment state (0, 1, 2 or -1) for a member-day CMS entry. resolveStatus first
 * filters on the entry's route type and expiry, then branches on login. Logged-in users go through
 * checkEnrollStatus, which compares their enrolment date with the campaign start. Guests get 1
 * unless no username is remembered or a guest record is checked. Checked records are "id_checked"
 * strings in the NativeH5CacheSyncManager cache, passed in by markChecked and read by isChecked.
 * The single shared instance keeps the Context from the latest getInstance call.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.data.model.flight.MemberDayConfig;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.ui.login.LoginFragment;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

import java.util.Date;
import java.util.TimeZone;

/**
 * 会员日活动帮助类
 */
public class MemberDayActivityUtil {
    private static MemberDayActivityUtil instance;
    private Context context;

    /**
     * Lazy double-checked creation. The context is replaced on every call, so the latest caller's
     * context is the one used for SharedPreferences reads.
     */
    public static MemberDayActivityUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (MemberDayActivityUtil.class) {
                if (instance == null) {
                    instance = new MemberDayActivityUtil();
                }
            }
        }
        instance.context = context;
        return instance;
    }

    /**
     * A null config gives null instead of throwing; tagOf follows the same rule.
     */
    public static String actNameOf(MemberDayConfig config) {
        if (config != null) {
            return config.getActName();
        } else {
            return null;
        }
    }

    public static String tagOf(MemberDayConfig config) {
        if (config != null) {
            return config.getTag();
        } else {
            return null;
        }
    }


    /**
     * 根据不同用户状态获取活动报名的状态
     */
    public int resolveStatus(CmsInfo cmsInfo, boolean isExpired) {
        if (cmsInfo == null) {
            return 0;
        }

        String weixinRouteType = cmsInfo.getRouteType();

        // Route type "2" skips the expiry gate. "1" continues only when expired, "0" or empty only
        // when not expired, and any other value returns 0; for example, type "1" with isExpired
        // false returns 0 at once.
        if (!"2".equals(weixinRouteType)) {
            if ("1".equals(weixinRouteType)) {
                if (!isExpired) {
                    return 0;
                }
            } else if ("0".equals(weixinRouteType) || TextUtils.isEmpty(weixinRouteType)) {//不返回type则按照0处理
                if (isExpired) {
                    return 0;
                }
            } else {//其他值直接返回0
                return 0;
            }
        }


        // A logged-in state with a null user falls through to -1.
        UserManager userManager = AppInjector.getUserManager();
        if (userManager.isLogin()) {//用户已登录
            User user = userManager.user();
            if (user != null) {
                return this.checkEnrollStatus(cmsInfo, user);
            }
        } else {//用户未登录
            // A guest with no remembered login username gets 0. Otherwise the result is 1, or 0 if
            // the guest record for this entry id is checked.
            String username = SharedPreferencesUtil.getString(context
                    , LoginFragment.LOGIN_USERNAME_FLIENAME,
                    LoginFragment.LOGIN_USERNAME_KEY);
            if (TextUtils.isEmpty(username)) {
                return 0;
            }
            if (isChecked(cmsInfo.getId(), "guest")) {
                return 0;
            } else {
                return 1;
            }
        }
        return -1;
    }

    public final int checkEnrollStatus(CmsInfo cmsInfo, User user) {
        if (user == null) {
            return 0;
        }
        String id = cmsInfo.getId();
        String enrolDate = user.getMemberEnrollDate();
        // The enrolment date goes through parseUsDate, while the start time is parsed as
        // yyyy-MM-dd HH:mm:ss in GMT+8. If either parse gives null the result is 0.
        Date userEnrollTime = DateUtil.parseUsDate(enrolDate);
        Date beginTime = DateUtil.parseDateInZone(cmsInfo.getBegin(), "yyyy-MM-dd HH:mm:ss",
                TimeZone.getTimeZone("GMT+8:00"));
        if (userEnrollTime != null && beginTime != null) {
            // Members who joined at or after the start get 0. Earlier members get 2 only when they
            // are not real-name verified and no realName_<cid> record is checked for this entry.
            if (userEnrollTime.getTime() >= beginTime.getTime()) {
                //入会时间不早于活动开始时间
                return 0;
            } else {
                if (user.isRealName()) {
                    //实名注册
                    return 0;
                }
                if (isChecked(id, "realName_" + user.cid())) {
                    return 0;
                } else {
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * 判断上次是否点过chbox
     */
    public final boolean isChecked(String id, String code) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            NativeH5CacheSyncManager cacheSyncManager = NativeH5CacheSyncManager.getInstance();
            String values = cacheSyncManager.getCacheValue(code);
            if (TextUtils.isEmpty(values)) {
                return false;
            }
            // Expects "id_state": the first part must equal id and the second must be "checked". A
            // value with no underscore throws on splits[1], and that exception, like any other
            // here, returns true.
            String[] splits = values.split("_");
            String oldid = splits[0];
            String checkd = splits[1];
            if (id.equals(oldid) && "checked".equals(checkd)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public void markChecked(String id, String code) {
        try {
            NativeH5CacheSyncManager cacheSyncManager = NativeH5CacheSyncManager.getInstance();
            // Passes the key and id + "_checked", the form isChecked splits; any exception is
            // swallowed.
            cacheSyncManager.hasCacheValue(code, id + "_checked");
        } catch (Exception e) {
            return;
        }

    }
}
