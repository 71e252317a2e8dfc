/*
 * Collects app-wide helpers: toasts shown on the main thread, repeat-click filtering, dp and sp
 * conversion, clipboard access, resource lookup, version comparison and visible-frame queries.
 * Most resource and toast helpers use the application that AppHelper holds. Every toast path goes
 * through showToastAsync, which shows the toast at once on the main thread or posts it to a lazily
 * created main-looper Handler. makeCustomToast then builds the layout. The static click fields and
 * map hold state shared by all callers across the process.
 */
package com.zalnolia.hnairlib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.util.ToastCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class Utils {

    /**
     * Time and view id of the last accepted click for isRepeatClick; one pair is shared across all
     * views.
     */
    public static long lastClickTime;
    public static int lastClickId;
    /**
     * Created on first use by getMainHandler and bound to the main looper.
     */
    public static Handler mainHandler;
    /**
     * Time of the last accepted click for each id, used by isRepeatClickById; entries are never
     * removed.
     */
    public static SparseArray<Long> clickTimes = new SparseArray<>();


    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * 版本号解析 ，解析错误默认为-1
     *
     * @param str 版本或版本号
     * @return 版本号
     */
    public static int parseIntOrDefault(String str) {
        // Null or non-numeric text, such as "1a", gives -1.
        int versionCode = -1;
        try {
            versionCode = Integer.parseInt(str);
        } catch (NumberFormatException e) {
        }
        return versionCode;
    }

    /**
     * 重复点击
     *
     * @param intervalMilliseconds 间隔时间
     * @return true 过滤
     */
    public static boolean isRepeatClickById(int id, long intervalMilliseconds) {
        final long now = System.currentTimeMillis();
        Long lastClickTime = clickTimes.get(id);
        // An id that was never seen counts as clicked at time 0, so its first click passes.
        if (null == lastClickTime) {
            lastClickTime = 0L;
        }

        // abs also covers a clock set backwards. With an interval of 500, a click 300 ms after the
        // last one is filtered, and a filtered click does not move the stored time.
        if (Math.abs(now - lastClickTime) < intervalMilliseconds) {
            return true;
        } else {
            clickTimes.put(id, now);
            return false;
        }
    }

    /**
     * 重复点击
     *
     * @param intervalMilliseconds 间隔时间
     * @return true 过滤
     */
    public static boolean isRepeatClick(View v, long intervalMilliseconds) {
        final int id = v.getId();
        final long now = System.currentTimeMillis();
        // Only a click on the same id as the last one, within the interval, is filtered; a click
        // on another view replaces the single stored pair, so alternating between two views never
        // filters.
        if (Math.abs(now - lastClickTime) < intervalMilliseconds && lastClickId == id) {
            return true;
        } else {
            lastClickTime = now;
            lastClickId = id;
            return false;
        }
    }

    /** Gets the code and message of an error: {@link #dealException}'s handler. */
    public interface ExceptionHandler {
        void handle(String code, String message);
    }

    /** Hands the error's code (an API error's code, else null) and its message to the handler. */
    public static void dealException(Throwable e, ExceptionHandler handler) {
        // Non-API errors pass a null code; e must not be null, because getMessage is called on it.
        if (e instanceof ApiThrowable) {
            handler.handle(((ApiThrowable) e).getErrorCode(), ((ApiThrowable) e).getErrorMessage());
        } else {
            handler.handle(null, e.getMessage());
        }
    }

    /**
     * 根据资源id显示toast
     *
     * @param resId 字符串资源id
     */
    public static void showToastRes(final int resId) {
        final Context context = AppHelper.getApplication();
        final String string = context.getResources().getString(resId);
        showToast(string);
    }

    /**
     * 根据资源id显示指定时长的toast
     *
     * @param resId    字符串资源id
     * @param duration 显示时长
     */
    public static void showToastResDuration(int resId, int duration) {
        showToastResWithContext(AppHelper.getApplication(), resId, duration);
    }

    /**
     * 根据资源id显示指定时长的toast
     *
     * @param context  上下文Context
     * @param resId    字符串资源id
     * @param duration 显示时长
     */
    public static void showToastResWithContext(Context context, int resId, int duration) {
        // The string is looked up on the calling thread; only showing the toast may be deferred.
        showToastAsync(context, context.getResources().getString(resId), duration);
    }

    /**
     * 在主线程显示Toast
     *
     * @param context  上下文Context
     * @param text     要显示的内容
     * @param duration 显示时长
     */
    public static void showToastAsync(final Context context, final CharSequence text, final int duration) {

        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main Handler, because toasts need a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 在主线程, 直接进行同步Toast
            showToastNow(context, text, duration);
        } else {
            // 异步消息.进行延迟而不是卡顿
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // showToastSync only forwards to showToastNow.
                    showToastSync(context, text, duration);
                }
            });
        }

    }

    /**
     * 同步显示Toast
     *
     * @param context  上下文Context
     * @param text     要显示的内容
     * @param duration 显示时长
     */
    public static void showToastSync(Context context, CharSequence text, int duration) {
        showToastNow(context, text, duration);
    }

    /**
     * 异步显示Toast
     *
     * @param context 上下文Context
     * @param text    要显示的内容
     */
    public static void showToastWithContext(Context context, CharSequence text) {
        showToastAsync(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastNow(Context context, CharSequence text, int duration) {
        Toast toast = Utils.makeCustomToast(context, text, duration);
        toast.show();
    }

    /**
     * 异步显示toast
     *
     * @param text 要显示的内容
     */
    public static void showToast(CharSequence text) {
        showToastDuration(text, Toast.LENGTH_LONG);
    }

    /**
     * 异步显示toast
     *
     * @param text     要显示的内容
     * @param duration 显示时长
     */
    public static void showToastDuration(CharSequence text, int duration) {
        showToastAsync(AppHelper.getApplication(), text, duration);
    }

    /**
     * Builds the toast with ToastCompat, replaces its view with the default toast layout holding
     * the text, and centers it shifted up by a tenth of the screen height, for example 200 px on a
     * 2000 px screen.
     */
    public static Toast makeCustomToast(Context context, CharSequence text, int duration) {
        Toast toast = ToastCompat.makeText(context, text, duration);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.toast__layout_default, null);
        TextView toastContent = view.findViewById(R.id.tv_toast);
        toastContent.setText(text);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL, 0, -getScreenHeight(context) / 10);

        return toast;
    }

    public static void copyHtmlToClipboard(String html, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is "inner_copy", and "text" is the plain-text version carried alongside the
        // html.
        ClipData clip = ClipData.newHtmlText("inner_copy", "text", html);
        cm.setPrimaryClip(clip);
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static int getScreenHeight(Context context) {
        // Size comes from the system display metrics, whatever context is given.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPxCeilApp(float dpVal) {

        if (dpVal == 0f) {
            return 0;
        }

        // Uses the application's display metrics; 0 dp returns 0 without a lookup.
        return (int) Math.ceil(dpToPxCeil(AppHelper.getApplication(), dpVal));
    }


    public static int dpToPxCeil(Context context, float dpVal) {

        if (dpVal == 0f) {
            return 0;
        }

        // Rounds up so any fraction becomes a full pixel: 1.5 dp at density 2.75 is 4.125 px and
        // returns 5.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources()
                        .getDisplayMetrics()));
    }


    public static float dpToPxApp(float dpVal) {
        return dpToPx(AppHelper.getApplication(), dpVal);
    }

    public static float dpToPx(Context context, float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources()
                        .getDisplayMetrics());
    }

    public static float spToPx(Context context, float spVal) {
        // sp also applies the user's font scale, unlike dp.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources()
                        .getDisplayMetrics());

    }

    /**
     * 获取 int 数组资源，其实就是直接 readTypedArray 那段代码的再次封装
     *
     * @param resId 数组资源id
     * @return int[]
     */
    public static int[] getResourceIds(int resId) {

        TypedArray ids = AppHelper.getApplication().getResources().obtainTypedArray(resId);
        int len = ids.length();
        int[] intArray = new int[len];

        for (int i = 0; i < len; i++) {
            // Stores each entry's resource id, or 0 when an entry is not a resource; the
            // TypedArray is recycled before returning.
            intArray[i] = ids.getResourceId(i, 0);
        }
        ids.recycle();

        return intArray;
    }

    public static List getClipboardTexts(Context context) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        List clipboardTexts = new ArrayList();

        ClipData data = clipboard.getPrimaryClip(); // 获取ClipData
        ClipDescription cd = clipboard.getPrimaryClipDescription();

        // Returns an empty list when the clipboard is empty or the primary clip has no plain-text
        // type.
        if (data == null || data.getItemCount() <= 0 || !clipboard.hasPrimaryClip() || cd == null || !cd.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return clipboardTexts;
        }

        // Only the first item is read, so the list holds at most one string.
        CharSequence charSequence = data.getItemAt(0).getText();

        if (!TextUtils.isEmpty(charSequence)) {
            clipboardTexts.add(charSequence.toString());
        }

        return clipboardTexts;
    }

    @SuppressWarnings({"deprecation"})
    public static int getColorApp(int resId) {
        return AppHelper.getApplication().getResources().getColor(resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor7(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static void clearClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            // Sets the current clip again, then replaces it with an empty plain-text clip; any
            // clipboard failure is ignored.
            ClipData data = cm.getPrimaryClip();
            cm.setPrimaryClip(data);
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        } catch (Exception e) {
            // Ignore
        }

    }

    /**
     * 版本号比较
     *
     * @param currVers 当前版本
     * @param lastVers 新的版本
     * @return 0 相等；1 当前版本较新；-1 新的版本较新；3 参数无效
     */
    public static int compareVersions(String[] currVers, String[] lastVers) {

        // 3 marks bad input: a null or empty array on either side.
        int status = 3;

        if (currVers == null || currVers.length < 1 || lastVers == null || lastVers.length < 1) {
            return status;
        }

        status = 0;

        int index = 0;

        // Compares parts one by one as integers, so "10" beats "9"; a part that fails to parse
        // counts as -1.
        for (; currVers.length > index && lastVers.length > index; index++) {

            if (parseIntOrDefault(currVers[index]) > parseIntOrDefault(lastVers[index])) {

                // 较新
                return 1;
            } else if (parseIntOrDefault(currVers[index]) < parseIntOrDefault(lastVers[index])) {
                // 旧
                return -1;
            }
        }


        // When the shared parts are equal, the longer side wins only if one of its remaining parts
        // is above 0, so 1.2.0 equals 1.2 and 1.2.1 is newer than 1.2.
        if (currVers.length == lastVers.length) {
            // 相等
            status = 0;

        } else if (currVers.length > lastVers.length) {
            //当前版本比较长

            int sv;

            for (int i = index; currVers.length > i; i++) {

                sv = parseIntOrDefault(currVers[i]);

                if (sv > 0) {
                    status = 1;
                    break;
                }
            }
        } else {
            // 新的比较长
            int sv;

            for (int i = index; lastVers.length > i; i++) {

                sv = parseIntOrDefault(lastVers[i]);

                if (sv > 0) {
                    status = -1;
                    break;
                }
            }
        }

        return status;
    }

    public static String getStringFormat(int recId, Object... formatArgs) {
        return AppHelper.getApplication().getString(recId, formatArgs);
    }

    public static String getString3(int resId) {
        return getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        // Without format arguments the plain getString is used, so a string containing % is not
        // run through the formatter.
        if (formatArgs == null || formatArgs.length == 0) {
            return AppHelper.getApplication().getString(resId);
        }
        return getStringFormat(resId, formatArgs);
    }

    public static int getStatusBarHeight(Activity e) {
        // Returns the top of the window's visible frame, which in the usual layout equals the
        // status-bar height when the bar is at the top.
        return getActivityVisibleFrame(e).top;
    }

    /**
     * 获取整个Activity的有效区域
     *
     * @param activity Activity
     * @return Rect
     */
    public static Rect getActivityVisibleFrame(Activity activity) {
        if (activity == null) {
            return new Rect();
        } else {
            // A null activity, window or view each gives an empty, all-zero Rect instead of
            // throwing.
            return getWindowVisibleFrame(activity.getWindow());
        }
    }

    /**
     * 获取 View 的 VisibleFrame 的区域
     *
     * @param view view
     * @return Rect
     */
    public static Rect getViewVisibleFrame(View view) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }

        // Fills the rect with the part of the window not covered by system bars, in screen
        // coordinates.
        view.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public static Rect getWindowVisibleFrame(Window window) {
        if (window == null) {
            return new Rect();
        } else {
            return getViewVisibleFrame(window.getDecorView());
        }
    }

}
