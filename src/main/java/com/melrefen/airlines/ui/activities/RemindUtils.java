/*
 * Static helpers shared by the remind handlers: posting remind results and loading state on RxBus,
 * time-range checks, and a no-pop period kept in SharedPreferences. showRemindDialog builds the
 * common dialog. When its box is ticked, its buttons save the no-pop period, then post the bean's
 * type and report a tracking event. isWithinNoPopLimit reads the saved period back under the same
 * key, the activity's popActiveTimeLimit.
 */
package com.melrefen.airlines.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.common.utils.TimeUtil;
import com.melrefen.airlines.h5.bridge.NativeH5CacheSyncManager;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.util.CalendarUtil;
import com.zalnolia.hnairlib.util.DateUtil;
import com.zalnolia.hnairlib.util.NumberUtil;
import com.zalnolia.hnairlib.util.SharedPreferencesUtil;
import com.zalnolia.hnairlib.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import wendu.dsbridge.R;

public class RemindUtils {
    /**
     * Returns the current time minus the cached "activity_gap_time" value. A failed lookup or a
     * missing or non-numeric value leaves the gap at 0, so the result is then the plain current
     * time. For example, a cached "1000" with the clock at 5000 gives 4000.
     */
    public static long getElapsedSinceGap() {
        String timeAndSignature = null;
        try {

            timeAndSignature = NativeH5CacheSyncManager.getInstance().
                    getCacheValue("activity_gap_time");

        } catch (Exception e) {
            // 获取时间异常，不处理
        }
        long gap = 0;
        try {
            gap = Long.parseLong(timeAndSignature);
        } catch (NumberFormatException e) {
            // 非数字，按0处理
        }
        return System.currentTimeMillis() - gap;
    }

    /**
     * 发送提示框类型
     */
    public static void sendRemindType(String type, boolean needLogin) {
        // Always posts on the single-remind tag, since onlyNormalPop is fixed to false.
        postRemind(type, needLogin, false);
    }

    public static void postRemind(String type, boolean needLogin, boolean onlyNormalPop) {
        BookRemindBean bean = new BookRemindBean();
        bean.setType(type);
        bean.setNeedLogin(needLogin);
        // The bean goes out on "BookRemind_Multi_TAG" when onlyNormalPop is set and on
        // "BookRemind_TAG" otherwise; only type and needLogin are filled in.
        if (onlyNormalPop) {
            RxBus.get().post("BookRemind_Multi_TAG", bean);
        } else {
            RxBus.get().post("BookRemind_TAG", bean);
        }
    }


    /**
     * 判断是否在活动期内
     *
     * @param now    以此为时间
     * @param remind 要判断的活动
     * @param tz     解析时间所用的时区
     */
    public static boolean isInActiveWindow(long now, CmsInfo remind, TimeZone tz) {
        // The daily window uses the date of now in tz; the day times are then read in tz.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayFormat.setTimeZone(tz);
        String currentDate = dayFormat.format(new Date(now));
        Date dBegin = DateUtil.parseDateInZone(remind.getBegin(), "yyyy-MM-dd HH:mm:ss", tz);
        Date dEnd = DateUtil.parseDateInZone(remind.getEnd(), "yyyy-MM-dd HH:mm:ss", tz);
        // Both checks must pass: the overall begin..end and today's beginDayTime..endDayTime, each
        // inclusive. With day times "09:00:00" and "18:00:00", a now at 20:00 in tz returns false
        // even inside begin..end.
        Date dDayBegin = DateUtil.parseDateInZone(currentDate + " " + remind.getBeginDayTime(), "yyyy-MM-dd HH:mm:ss", tz);
        Date dDayEnd = DateUtil.parseDateInZone(currentDate + " " + remind.getEndDayTime(), "yyyy-MM-dd HH:mm:ss", tz);
        String title = remind.getTitle();
        String url = remind.getName();
        if (dBegin == null || dEnd == null) {   // 判断起始时间非空
            return false;
        }
        long start = dBegin.getTime();
        long end = dEnd.getTime();
        if (now < start || now > end) {
            return false;
        }

        if (dDayBegin == null || dDayEnd == null) { // 判断当前时间是否在当天起止时间内
            return false;
        }
        start = dDayBegin.getTime();
        end = dDayEnd.getTime();
        if (now < start || now > end) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否在指定时间内
     *
     * @param now   以此为时间
     * @param begin 开始时间
     * @param end   结束时间
     * @param tz    解析时间所用的时区
     */
    public static boolean isInTimeRange(long now, String begin, String end, TimeZone tz) {
        // Both bounds are inclusive, and a bound that does not parse in tz makes the result false.
        Date dBegin = DateUtil.parseDateInZone(begin, "yyyy-MM-dd HH:mm:ss", tz);
        Date dEnd = DateUtil.parseDateInZone(end, "yyyy-MM-dd HH:mm:ss", tz);
        if (dBegin == null || dEnd == null) {   // 判断起始时间非空
            return false;
        }
        long start = dBegin.getTime();
        long endL = dEnd.getTime();
        if (now < start || now > endL) {
            return false;
        }
        return true;
    }

    /**
     * 判断是不是在不弹提示框的有效期
     *
     * @return true 在 false 不在
     */
    public static boolean isWithinNoPopLimit(Context context, BookRemindBean bean) {
        // The stored value is a millisecond timestamp written by saveNoPopLimit under the home
        // item's getPopActiveTimeLimit key, so the bean must carry a home item.
        String noPopLimitTimeNode = SharedPreferencesUtil.getString(
                context, "SEARCH_TICKET_MEMORY",
                bean.getHomeItem().getPopActiveTimeLimit());
        // An empty or "0" entry counts as no saved period.
        if (TextUtils.isEmpty(noPopLimitTimeNode) || "0".equals(noPopLimitTimeNode)) {
            return false;
        }
        Date timeNode = new Date(Long.valueOf(noPopLimitTimeNode));
        Calendar calNode = Calendar.getInstance();
        calNode.setTime(timeNode);
        Calendar now = Calendar.getInstance();
        // Both calendars pass through clearTime, and the result is true only while today is before
        // the stored day. For example, a period of 3 days saved today gives true today and for the
        // two days after, and false from the third day on.
        CalendarUtil.clearTime(calNode);
        CalendarUtil.clearTime(now);
        return now.before(calNode);
    }


    /**
     * True for null, "" or "0".
     */
    public static boolean isEmptyOrZero(String value) {
        return TextUtils.isEmpty(value) || "0".equals(value);
    }

    public static boolean isType2(String type) {
        return "2".equals(type);
    }

    public static boolean isType1(String type) {
        return "1".equals(type);
    }

    /**
     * 保存不弹框时长
     */
    public static void saveNoPopLimit(Context context, CmsInfo activityInfo) {
        long timeNode = 0;
        int inactiveTimelimit = 0;
        try {
            // A missing or non-numeric getNoPopLimit falls back to 0 days.
            inactiveTimelimit = Integer.valueOf(activityInfo.getNoPopLimit());
        } catch (Exception e) {
            inactiveTimelimit = 0;
        }
        long now = System.currentTimeMillis();
        // A positive day count is added to now. The long literal keeps the product out of int
        // range, so "3" gives now plus 259200000 ms. Zero or less uses the activity's end time
        // instead.
        if (inactiveTimelimit > 0) {
            timeNode = now + inactiveTimelimit * 86400000L;
        } else {
            timeNode = DateUtil.parseDateMillis(activityInfo.getEnd(), "yyyy-MM-dd HH:mm:ss");
        }
        // Stored as a string under the activity's getPopActiveTimeLimit key, where
        // isWithinNoPopLimit reads it.
        SharedPreferencesUtil.putString(context, "SEARCH_TICKET_MEMORY",
                activityInfo.getPopActiveTimeLimit(), String.valueOf(timeNode));
    }

    // 保存不提示信息，save no pop info
    public static void saveNoPopIfChecked(Context context, AppDialog dialog, CmsInfo activityInfo) {
        if (dialog.isRemindChecked()) {
            RemindUtils.saveNoPopLimit(context, activityInfo);
        }
    }

    /**
     * 提示框加载框
     */
    public static void postLoadingRemind(boolean show) {
        // Only showLoading is set, and the bean goes out on its own "BookRemind_load_TAG".
        BookRemindBean bean = new BookRemindBean();
        bean.setShowLoading(show);
        RxBus.get().post("BookRemind_load_TAG", bean);
    }

    /**
     * 在调用这个方法之前请把{@code bean}的Type属性设置完成
     */
    public static void showRemindDialog(final Context context, final BookRemindBean bean) {
        // A missing home item shows nothing and posts nothing.
        final CmsInfo cmsInfo = bean.getHomeItem();
        if (cmsInfo == null) {
            return;
        }
        final AppDialog dialog = new AppDialog(context);
        dialog.setHtmlContent(cmsInfo.getDetail());
        String period = cmsInfo.getNoPopLimit();
        dialog.setRemindVisible(true);
        // A non-empty, non-"0" period is formatted by TimeUtil.formatValidDays and put before the
        // usual not-remind text; otherwise the plain text is used.
        if (!TextUtils.isEmpty(period) && !"0".equals(period)) {
            dialog.setRemindText(TimeUtil.formatValidDays(period) + context.getResources().getString(R.string.melrefen_common__dialog_not_remind));
        } else {
            dialog.setRemindText(context.getResources().getString(R.string.melrefen_common__dialog_not_remind));
        }
        dialog.setRightText(Utils.getString3(R.string.user_center__dialog_login));
        dialog.setLeftText(Utils.getString3(R.string.user_center__dialog_not_login));
        final String link = cmsInfo.getLink();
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
                // Each button first saves the no-pop period if the box is ticked. It then posts
                // the bean's type, with needLogin false for cancel and true for confirm, and
                // tracks the click with "1" or "0" for the box.
                saveNoPopIfChecked(context, dialog, cmsInfo);
                postRemind(bean.getType(), false, bean.isOnlyNormalPop());
                TrackerUtils.trackRemindNoMore("300245",
                        dialog.isRemindChecked() ? "1" : "0");
                return true;
            }

            @Override
            public boolean onConfirmBtnClick() {
                saveNoPopIfChecked(context, dialog, cmsInfo);
                postRemind(bean.getType(), true, bean.isOnlyNormalPop());
                TrackerUtils.trackRemindNoMore("300246",
                        dialog.isRemindChecked() ? "1" : "0");
                return true;
            }
        });
        // Closing only tracks the box state; no remind type is posted and no period is saved.
        dialog.setCloseListener(new AppDialog.OnCloseClickListener() {
            @Override
            public void onClose() {
                TrackerUtils.trackRemindNoMore("300247",
                        dialog.isRemindChecked() ? "1" : "0");
            }
        });
        dialog.show();
    }
}
