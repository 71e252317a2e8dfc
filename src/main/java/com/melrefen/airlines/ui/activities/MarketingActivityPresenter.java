/*
 * Decides which CMS "homePop" popups apply to a page type and shows them one at a time.
 * loadAndShow fetches the config and hands the list to showMatchingPopups. That method drops
 * entries that fail filterValidInfos or have used up their display count, and queues the rest in
 * the static cmsInfoCache, keyed by type and then by id. showPopupByType then shows one queued
 * entry per call. For non-home types, dismissing a popup removes it and shows the next one.
 * Display counts are kept in SharedPreferences under keys built by buildPopNumKey. All of this
 * state is static and shared by every caller. MarketingRuntime and MarketingUiActions let a caller
 * replace environment reads and UI side effects.
 */
package com.melrefen.airlines.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.melrefen.airlines.common.HomePopupDialog;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.flight.SpecialZoneKt;
import com.melrefen.airlines.data.model.user.User;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.redpacket.RedPacketRainActivity;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class MarketingActivityPresenter {
    /**
     * Maps a type (from getInfoType) to a map of id to item. Entries leave only when their dialog
     * is dismissed or when a red-rain item is launched. The inner HashMap does not keep insertion
     * order.
     */
    public static Map<String, Map<String, CmsInfo>> cmsInfoCache = new HashMap<>();
    /**
     * A non-null popupDialog that is showing blocks every non-token type. A non-null
     * activityTokenDialog blocks further token popups until the dismiss listener clears it.
     */
    public static HomePopupDialog popupDialog, activityTokenDialog;
    /**
     * Holds the ids of home-type popups already shown in this process, so the same home popup is
     * neither queued nor shown again.
     */
    public static Set<String> shownIds = new HashSet<String>();

    /**
     * Set when a point or token popup is shown. The marketing-popup branch does not set it. Once
     * it is true, cacheInfo stops queuing pointType items.
     */
    public static boolean popupShowing = false;

    /**
     * Side effects run by showMatchingPopups, kept separate so the filtering logic can run without
     * real UI.
     */
    public interface MarketingUiActions {
        void onRedPacketRain(Context context, CmsInfo info);

        void cacheCmsInfo(CmsInfo info);

        void showTypePopups(Context context, String type);
    }

    /**
     * Environment reads used by the filter rules. defaultRuntime forwards these to the user
     * manager, the clock, the H5 cache, shownIds and SharedPreferences.
     */
    public interface MarketingRuntime {
        boolean isJpUser();

        boolean isLogin2();

        long getCurrentTime();

        /**
         * Returns a millisecond offset as text. checkDateRule subtracts it from getCurrentTime.
         */
        String getGapTime();

        User getUser();

        String getCid2();

        boolean isLiteUser2();

        boolean isInDateRange(long time, CmsInfo info, TimeZone timeZone);

        boolean hasShownId(String id);

        String getPopNum(Context context, String popNumKey);
    }

    public static final MarketingRuntime defaultRuntime = new MarketingRuntime() {
        @Override
        public boolean isJpUser() {
            return AppInjector.getUserManager().isJPUser();
        }

        @Override
        public boolean isLogin2() {
            return AppInjector.getUserManager().isLogin();
        }

        @Override
        public long getCurrentTime() {
            return System.currentTimeMillis();
        }

        @Override
        public String getGapTime() {
            // A failure returns null, which checkDateRule reads as a gap of 0.
            try {
                return NativeH5CacheSyncManager.getInstance().getCacheValue("activity_gap_time");
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public User getUser() {
            return AppInjector.getUserManager().user();
        }

        @Override
        public String getCid2() {
            return AppInjector.getUserManager().getCid();
        }

        @Override
        public boolean isLiteUser2() {
            return AppInjector.getUserManager().isLiteUser();
        }

        @Override
        public boolean isInDateRange(long time, CmsInfo info, TimeZone timeZone) {
            return RemindUtils.isInActiveWindow(time, info, timeZone);
        }

        @Override
        public boolean hasShownId(String id) {
            // Reads the same static set that showPopupByType adds to.
            return getShownIds().contains(id);
        }

        @Override
        public String getPopNum(Context context, String popNumKey) {
            // Reads the count that recordPopupShown writes under the same preference file and key
            // scheme.
            return SharedPreferencesUtil.getString(context, "common_config_popnum", popNumKey);
        }
    };

    /**
     * A red-rain item is only announced on RxBus here. Caching goes through cacheInfo and display
     * goes through showPopupByType.
     */
    public static final MarketingUiActions defaultUiActions = new MarketingUiActions() {
        @Override
        public void onRedPacketRain(Context context, CmsInfo info) {
            RxBus.get().post("event_homepop_red_packet_tag", info);
        }

        @Override
        public void cacheCmsInfo(CmsInfo info) {
            cacheInfo(info);
        }

        @Override
        public void showTypePopups(Context context, String type) {
            showPopupByType(context, type);
        }
    };

    /**
     * Shows at most one queued entry per call, taken from whichever key the iterator yields first.
     * A red-rain entry is not shown as a dialog: it is removed and launched as
     * RedPacketRainActivity. A pointType entry gets a point alert. A token entry gets a copy
     * dialog that does not chain to the next entry. Any other entry gets a marketing popup, but
     * only if its id is not already in shownIds.
     */
    public static void showPopupByType(Context context, String type) {
        if (!"activityToken".equals(type)) {
            if (popupDialog != null && popupDialog.isShowing()) {
                return;
            }
        } else {
            if (activityTokenDialog != null) {
                return;
            }
            // The token type needs this extra guard, while other types rely on the null check
            // below when nothing is queued.
            if (cmsInfoCache == null || cmsInfoCache.size() == 0 || cmsInfoCache.get(type) == null) {
                return;
            }
        }
        Map<String, CmsInfo> cmsInfos = cmsInfoCache.get(type);
        if (cmsInfos != null) {
            Iterator<String> it = cmsInfos.keySet().iterator();
            CmsInfo redRainCms = null;
            String key = null;
            // An `if`, not a loop, is used here, so further entries are shown only through the
            // dismiss listener's recursive call.
            if (it.hasNext()) {
                key = it.next();
                CmsInfo info = cmsInfos.get(key);
                if ("红包雨".equals(info.getName())) {
                    redRainCms = info;
                } else {
                    if ("pointType".equalsIgnoreCase(info.getHomePopupType())) {
                        popupDialog = new HomePopupDialog(context, info);
                        popupDialog.showPointAlert();
                        popupShowing = true;
                    } else if ("activityToken".equals(type)) {
                        // On dismiss, the token dialog clears itself and drops its entry but does
                        // not show the next one. While it exists, it blocks only token popups.
                        activityTokenDialog =
                                new HomePopupDialog(context, info,
                                        com.zalnolia.melrefen.R.style.AppTheme_Common__Dialog);
                        activityTokenDialog.showCopyActivity();
                        activityTokenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setActivityTokenDialog(null);
                                cmsInfos.remove(info.getId());
                            }
                        });
                        popupShowing = true;
                        return;
                    } else {
                        // For an id already in shownIds, no dialog is created and the entry stays
                        // queued. Only home ids are added to shownIds, so other types can show the
                        // same id again.
                        if (!shownIds.contains(info.getId())) {
                            if ("home".equals(getInfoType(info))) {
                                shownIds.add(info.getId());
                            }
                            popupDialog =
                                    new HomePopupDialog(context, info,
                                            com.zalnolia.melrefen.R.style.AppTheme_Common__Dialog);
                            popupDialog.showMarketingPopup();
                            // Counts this showing against the entry's popNum limit.
                            recordPopupShown(info, context);
                        }
                    }
                    // The listener goes on whatever popupDialog currently holds, which includes a
                    // point alert created just above.
                    if (popupDialog != null) {
                        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setPopupDialog(null);
                                cmsInfos.remove(info.getId());
                                // A home popup shows one entry per trigger. Other types move
                                // straight on to the next queued entry, so their queue drains one
                                // dismissal at a time.
                                if (!"home".equals(getInfoType(info))) {
                                    showPopupByType(context, type);
                                }
                            }
                        });
                    }
                }
            }
            if (redRainCms != null) {
                // The entry is removed before the activity starts, so a later call cannot launch
                // the same rain twice.
                cmsInfos.remove(redRainCms.getId());
                RedPacketRainActivity.startRedPacketRainActivity(context, redRainCms.getValValue(),
                        redRainCms);
            }
        }
    }

    public static void loadPopups(Context context, String type, String... param) {
        // A null Source is passed straight into getCms, so the choice of source is left to the CMS
        // manager.
        loadAndShow(null, context, type, param);
    }

    public static void showPopupsForType(Context context, List<CmsInfo> cmsInfos, String type,
            String... param) {
        showMatchingPopups(context, cmsInfos, type, defaultRuntime, defaultUiActions, param);
    }

    /**
     * For a blank type, nothing is queued or shown. A red-rain item is announced and then still
     * goes through the count check, so it can also be queued. An empty or null list still shows
     * entries queued by earlier calls for this type.
     */
    public static void showMatchingPopups(Context context, List<CmsInfo> cmsInfos, String type,
            MarketingRuntime runtime, MarketingUiActions uiActions, String... param) {
        if (isBlank(type)) {
            return;
        }
        if (!CollectionUtil.isEmpty(cmsInfos)) {
            List<CmsInfo> filterValidInfos = filterValidInfos(cmsInfos, type, runtime, param);

            for (CmsInfo one : filterValidInfos) {
                if ("红包雨".equals(one.getName())) {
                    uiActions.onRedPacketRain(context, one);
                }
                // Example: with an item popNum of "3", a stored count of "2" is allowed and a
                // stored count of "3" is not.
                if (isPopNumAllowed(one, context, runtime)) {
                    // 如果是首页
                    if ("home".equals(getInfoType(one)) && runtime.hasShownId(one.getId())) {
                        continue;
                    }

                    uiActions.cacheCmsInfo(one);
                }
            }
        }

        Map<String, CmsInfo> infoMap = cmsInfoCache.get(type);
        if (infoMap != null && !infoMap.isEmpty()) {
            uiActions.showTypePopups(context, type);
        }
    }

    /**
     * Fetches the homePop config, waits 500 ms, and then runs the filtering on the main thread,
     * where dialogs can be created.
     */
    public static void loadAndShow(Source source, final Context context, final String type,
                                    final String... param) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        AppInjector.getCmsManager()
                .getCms(ConfigRequest.create2("homePop"), source)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonHandleSubscriber<Map<String, List<CmsInfo>>>() {

                    @Override
                    public void onHandledNext(Map<String, List<CmsInfo>> infos) {
                        // A missing "homePop" list reaches showPopupsForType as null, which is
                        // treated as nothing new to queue.
                        List<CmsInfo> cmsInfos = infos.get("homePop");
                        showPopupsForType(context, cmsInfos, type, param);
                    }

                    @Override
                    public boolean onHandledError(Throwable e) {
                        return true;
                    }
                });
    }

    /**
     * Always builds the key through defaultRuntime. A blank stored value becomes "1", otherwise
     * the value is incremented, for example "2" becomes "3". A non-numeric stored value makes
     * parseInt throw.
     */
    public static void recordPopupShown(CmsInfo one, Context context) {
        String popNumKey = getPopNumKey(one);
        String popNum = SharedPreferencesUtil.getString(context,
                "common_config_popnum", popNumKey);
        SharedPreferencesUtil.putString(context, "common_config_popnum",
                popNumKey, isBlank(popNum) ? "1"
                        : String.valueOf(Integer.parseInt(popNum) + 1));
    }

    /**
     * An item with a blank popNum is never allowed, so it is never queued. A non-numeric popNum or
     * stored count throws NumberFormatException.
     */
    public static boolean isPopNumAllowed(CmsInfo one, Context context,
            MarketingRuntime runtime) {
        String popNumKey = buildPopNumKey(one, runtime);
        String dayReadStatus = runtime.getPopNum(context, popNumKey);

        if (isBlank(one.getPopNum())) {
            return false;
        }

        return isBlank(dayReadStatus)
                || Integer.parseInt(dayReadStatus) < Integer.parseInt(one
                .getPopNum());
    }

    public static String getPopNumKey(CmsInfo one) {
        return buildPopNumKey(one, defaultRuntime);
    }

    /**
     * The key is type + "_" + id, then the compact date when both day-time fields are set, then
     * "_" + cid for login-only items. Example: type "shopping", id "42", login "1", cid "C1", day
     * times set gives "shopping_42" + date + "_C1". The date part starts a new counter each day. A
     * null type is written into the key as "null".
     */
    public static String buildPopNumKey(CmsInfo one, MarketingRuntime runtime) {
        String popNumKey = "";
        popNumKey += one.getType() + "_" + one.getId();

        if (!isBlank(one.getBeginDayTime())
                && !isBlank(one.getEndDayTime())) {
            popNumKey += DateUtil.formatCompactDate(new Date());
        }

        // 如果登陆则加用户id
        if ("1".equals(one.isLogin())) {
            popNumKey += "_" + runtime.getCid2();
        }

        return popNumKey;
    }

    public static List<CmsInfo> filterValidInfos(List<CmsInfo> list, String type,
                                                  MarketingRuntime runtime, String... param) {
        // Returns a new list in source order. The first rule an item fails removes it.
        List<CmsInfo> res = new ArrayList<>();
        if (CollectionUtil.isEmpty(list) || isBlank(type)) {
            return res;
        }

        long currentTime = runtime.getCurrentTime();
        // Date windows are checked in a fixed GMT+8 zone.
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        for (CmsInfo one : list) {
            String itemType = getInfoType(one);
            if (!type.equals(itemType)) {
                continue;
            }
            if (!runtime.isInDateRange(currentTime, one, timeZone)) {
                continue;
            }
            if (!isRouteMatch(one, itemType, param)) {
                continue;
            }
            if (!checkBirthdayRule(one, runtime)) {
                continue;
            }
            // The plain date rule runs here only for non-birthday items, because checkBirthdayRule
            // already applies it when isUserBirthday is set.
            if (isBlank(one.isUserBirthday())
                    && !checkDateRule(one, false, runtime)) {
                continue;
            }
            if (!checkLoginRule(one, runtime)) {
                continue;
            }
            if (!checkUserRule(one, runtime)) {
                continue;
            }
            if (!checkRealName(one, runtime)) {
                continue;
            }
            if (!checkUserType(one, runtime)) {
                continue;
            }

            res.add(one);
        }
        return res;
    }

    /**
     * Applies only to the "shopping" type with a non-null param. param[0] is the owner city,
     * param[1] the cabin and param[2] the zone, which defaults to MAIN. A routeType that is blank,
     * "2" or "-1" matches any city, and a bookType that is blank or "0" matches any cabin.
     * Example: param ("A") leaves cabinType "", so an item with bookType "1" is rejected.
     */
    public static boolean isRouteMatch(CmsInfo one, String type, String... param) {
        if ("shopping".equals(type) && param != null) {
            String ownerCity = "";
            String cabinType = "";
            String zoneCode = "MAIN";
            if (param.length > 1) {
                ownerCity = param[0];
                cabinType = param[1];
            } else if (param.length > 0) {
                ownerCity = param[0];
            }
            if (param.length > 2) {
                zoneCode = param[2];
            }
            if (!isBlank(one.getRouteType())
                    && !"2".equals(one.getRouteType())
                    && !"-1".equals(one.getRouteType())
                    && !one.getRouteType().equals(ownerCity)) {
                return false;
            }
            if (!isBlank(one.getBookType())
                    && !"0".equals(one.getBookType())
                    && !one.getBookType().equals(cabinType)) {
                return false;
            }
            if (!isInBookingZone(one.getBookingZone(), zoneCode)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A blank value passes. "0" applies the date rule to the gap-adjusted clock. "1" needs a login
     * and applies the date rule to the user's birthday. If no date rule is configured, it needs
     * user.onBirthday() instead. Any other value passes.
     */
    public static boolean checkBirthdayRule(CmsInfo one, MarketingRuntime runtime) {
        if (isBlank(one.isUserBirthday())) {
            return true;
        }
        if ("0".equals(one.isUserBirthday())) {
            if (!checkDateRule(one, false, runtime)) {
                return false;
            }
        } else if ("1".equals(one.isUserBirthday())) {
            if (!runtime.isLogin2()) {
                return false;
            }
            if (!checkDateRule(one, true, runtime)) {
                return false;
            }
            if (isBlank(one.getDateType()) || isBlank(one.getDateData())) {
                User user = runtime.getUser();
                return user != null && user.onBirthday();
            }
        }
        return true;
    }

    /**
     * Logged-out users pass, because VIP and sex rules only apply once a user is known. A
     * logged-in state with a null user fails.
     */
    public static boolean checkUserRule(CmsInfo one, MarketingRuntime runtime) {
        if (!runtime.isLogin2()) {
            return true;
        }
        User user = runtime.getUser();
        if (user == null) {
            return false;
        }
        // vip 规则
        if (!checkVipLevel(one, user)) {
            return false;
        }

        // 性别规则
        if (!checkSex(one, user)) {
            return false;
        }
        return true;
    }

    /**
     * Only applies to logged-in users viewing login-only items. A value listing both "JP,LIGHT"
     * (in either order) admits everyone. A value containing "JP" excludes lite users. A value
     * containing only "LIGHT" excludes JP users. The "JP" test runs first.
     */
    public static boolean checkUserType(CmsInfo one, MarketingRuntime runtime) {
        if (isBlank(one.getUserType())) {
            return true;
        }
        if (!runtime.isLogin2()) {
            return true;
        }
        if (!"1".equals(one.isLogin())) {
            return true;
        }
        if (!one.getUserType().contains("JP,LIGHT")
                && !one.getUserType().contains("LIGHT,JP")) {
            if (one.getUserType().contains("JP")) {
                if (runtime.isLiteUser2()) {
                    return false;
                }
            } else if (one.getUserType().contains("LIGHT")
                    && runtime.isJpUser()) {
                return false;
            }
        }
        return true;
    }

    /**
     * "1" requires a login, "0" always passes, and any other non-blank value rejects the item.
     */
    public static boolean checkLoginRule(CmsInfo one, MarketingRuntime runtime) {
        if (!isBlank(one.isLogin())) {
            boolean isLogin = runtime.isLogin2();
            if ("1".equals(one.isLogin()) && isLogin) {
                return true;
            } else if ("0".equals(one.isLogin())) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * The match is a substring test against the vip text. A user whose member level is null
     * passes.
     */
    public static boolean checkVipLevel(CmsInfo one, User user) {
        if (!isBlank(one.getVip())) {
            if (user.getMemberLevel() == null) {
                return true;
            } else if (one.getVip().contains(user.getMemberLevel())) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the configured dateData against part of a compact date string. That string is built
     * from the user's birthday, or from the clock minus the gap. For an 8-character date, MMDD
     * keeps the last 4 characters, DD the last 2, YYYYMM the first 6, and MM the characters at
     * positions 4 and 5. An unknown dateType becomes "", which never equals a non-blank dateData.
     * A birthday that fails to parse leaves the date blank, so the rule passes.
     */
    public static boolean checkDateRule(CmsInfo one, boolean isBirthday,
            MarketingRuntime runtime) {
        if (isBlank(one.getDateType()) || isBlank(one.getDateData())) {
            return true;
        }
        String currentDate = "";
        if (isBirthday) {
            User user = runtime.getUser();
            if (user == null) {
                return false;
            }
            try {
                currentDate = DateUtil.formatCompactDate(DateUtil.parseIsoDate(user
                        .getBirthday()));
            } catch (Exception e) {
            }
        } else {
            // The gap is parsed to long and subtracted from the millisecond clock.
            long gap = 0;
            try {
                // A null or non-numeric gap keeps gap at 0. For example, a gap of 3600000 moves
                // the checked moment one hour earlier.
                gap = Long.parseLong(runtime.getGapTime());
            } catch (NumberFormatException e) {
            }
            currentDate = DateUtil.formatCompactDateMillis(runtime.getCurrentTime() - gap);
        }
        if (isBlank(currentDate)) {
            return true;
        }
        int len = currentDate.length();
        switch (one.getDateType()) {
        case "YYYYMMDD":
            currentDate = currentDate;
            break;
        case "MMDD":
            currentDate = currentDate.substring(len - 4, len);
            break;
        case "DD":
            currentDate = currentDate.substring(len - 2, len);
            break;
        case "YYYYMM":
            currentDate = currentDate.substring(0, len - 2);
            break;
        case "MM":
            currentDate = currentDate.substring(len - 4, len - 2);
            break;
        default:
            currentDate = "";
        }
        return one.getDateData().equals(currentDate);
    }

    /**
     * "1" requires a real-name user and "-1" requires a user who is not real-name. Logged-out
     * users and any other value pass. A logged-in state with a null user fails.
     */
    public static boolean checkRealName(CmsInfo one, MarketingRuntime runtime) {
        if (isBlank(one.getRealName()) || "0".equals(one.getRealName())) {
            return true;
        }
        if (!runtime.isLogin2()) {
            return true;
        }
        User user = runtime.getUser();
        if (user == null) {
            return false;
        }
        if (!user.isRealName() && "1".equals(one.getRealName())) {
            return false;
        }
        if (user.isRealName() && "-1".equals(one.getRealName())) {
            return false;
        }
        return true;
    }

    /**
     * An exact case-insensitive match passes first. A null gender passes only when both "M,F" or
     * "F,M" are listed. Otherwise a case-sensitive substring test is applied.
     */
    public static boolean checkSex(CmsInfo one, User user) {
        if (isBlank(one.getSex())) {
            return true;
        }
        String sex = user.getGender();
        if (one.getSex().equalsIgnoreCase(sex)) {
            return true;
        }
        if (sex == null
                && (one.getSex().contains("M,F") || one.getSex()
                        .contains("F,M"))) {
            return true;
        }
        if (sex != null && one.getSex().contains(sex)) {
            return true;
        }
        return false;
    }

    public static String getInfoType(CmsInfo info) {
        String itemType = info.getType();
        // A blank type falls into "home", which carries the shownIds de-duplication and the
        // one-per-trigger display.
        return isBlank(itemType) ? "home" : itemType;
    }

    /**
     * Maps a booking zone to "MAIN" when blank, "PLUS" for an FFL special zone, and "UNSUPPORTED"
     * for anything else.
     */
    public static String resolveZoneCode(String bookingZone) {
        if (isBlank(bookingZone)) {
            return "MAIN";
        }
        if (SpecialZoneKt.isFflSpecialZone(bookingZone)) {
            return "PLUS";
        }
        return "UNSUPPORTED";
    }

    /**
     * The booking zone is a comma list compared after trimming. Example: "MAIN, PLUS" with
     * zoneCode "PLUS" is true. A blank zoneCode counts as "MAIN", and a blank bookingZone admits
     * any zone.
     */
    public static boolean isInBookingZone(String bookingZone, String zoneCode) {
        if (isBlank(bookingZone)) {
            return true;
        }
        String currentZone = isBlank(zoneCode) ? "MAIN" : zoneCode.trim();
        String[] zones = bookingZone.split(",");
        for (String zone : zones) {
            if (currentZone.equals(zone.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whitespace-only strings count as blank, so " " is treated the same as null for every rule
     * field.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Keeps the first item per id; pointType items are dropped once a popup has shown. Keyed by
     * getInfoType(), so a blank-type item is found under "home".
     */
    public static void cacheInfo(CmsInfo cms) {
        if ("pointType".equalsIgnoreCase(cms.getHomePopupType()) && popupShowing) {
            // 已有弹窗展示过时，积分弹窗不添加到队列
        } else {
            if (cmsInfoCache.get(getInfoType(cms)) == null) {
                Map<String, CmsInfo> map = new HashMap<>();
                map.put(cms.getId(), cms);
                cmsInfoCache.put(getInfoType(cms), map);
            } else {
                Map<String, CmsInfo> map = cmsInfoCache.get(getInfoType(cms));
                // A duplicate id keeps the entry already queued and ignores the new one.
                if (map.get(cms.getId()) == null) {
                    map.put(cms.getId(), cms);
                }
            }
        }
    }

    /**
     * Called by the dismiss listener so that the next showPopupByType call is not blocked.
     */
    public static void setPopupDialog(HomePopupDialog dialog) {
        popupDialog = dialog;
    }

    public static void setActivityTokenDialog(HomePopupDialog dialog) {
        activityTokenDialog = dialog;
    }

    /**
     * Returns the live set itself, so additions made by showPopupByType are seen by
     * defaultRuntime.hasShownId.
     */
    public static Set<String> getShownIds() {
        return shownIds;
    }
}
