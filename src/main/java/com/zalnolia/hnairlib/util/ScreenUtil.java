package com.zalnolia.hnairlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen metrics and dp conversion.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /** Full display height in pixels, system bars included when the window manager can tell. */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getRealSize(size);
                if (size.y > 0) {
                    return size.y;
                }
            }
        }
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getScreenHeight((Context) activity);
    }

    /** Height of the app's window area, without the bars the system draws over it. */
    public static int getAppHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return getScreenWidth((Context) activity);
    }

    public static boolean isPortrait(int screenWidth, int screenHeight) {
        return screenHeight >= screenWidth;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimenByName(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimenByName(context, "navigation_bar_height");
    }

    private static int getDimenByName(Context context, String name) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** dp to whole pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Density level that picks one of the four image variants the CMS serves (img to img4):
     * 0 up to hdpi, 1 up to xhdpi, 2 up to xxhdpi, 3 above.
     */
    public static int getDensityLevel(Context context) {
        int dpi = metrics(context).densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 0;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 1;
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return 2;
        }
        return 3;
    }

    public static int getScreenLevel(Context context) {
        return getDensityLevel(context);
    }

    public static int getScreenType(Context context) {
        return getDensityLevel(context);
    }

    public static int getDensityType(Context context) {
        return getDensityLevel(context);
    }

    /** The variant for this screen's density level; an empty variant falls back to img. */
    public static String pickImage(String img, String img2, String img3, String img4, Context context) {
        String picked;
        switch (getDensityLevel(context)) {
            case 1:
                picked = img2;
                break;
            case 2:
                picked = img3;
                break;
            case 3:
                picked = img4;
                break;
            default:
                picked = img;
        }
        return TextUtils.isEmpty(picked) ? img : picked;
    }
}
