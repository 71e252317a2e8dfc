/*
 * Looks up a color for a theme attribute and falls back to the caller's default; the three named
 * getters all delegate to resolveColor, which fills one shared static TypedValue.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

class AttributesUtils {

    /**
     * Created on first use and overwritten by every resolveColor call.
     */
    public static TypedValue cachedTypedValue;

    public static int getAccentColor(Context context, int defaultValue) {
        return resolveColor(context, android.R.attr.colorAccent, defaultValue);
    }

    public static int getPrimaryColor(Context context, int defaultValue) {
        return resolveColor(context, android.R.attr.colorPrimary, defaultValue);
    }

    public static int resolveColor(Context context, int attribute, int defaultValue) {
        if (cachedTypedValue == null) {
            cachedTypedValue = new TypedValue();
        }
        try {
            final Resources.Theme theme = context.getTheme();
            if (theme != null && theme.resolveAttribute(attribute, cachedTypedValue, true)) {
                // Literal colors resolve to an int type whose data field is the packed color.
                if (cachedTypedValue.type >= TypedValue.TYPE_FIRST_INT && cachedTypedValue.type
                        <= TypedValue.TYPE_LAST_INT) {
                    return cachedTypedValue.data;
                } else {
                    // A color resource file resolves to a string type, so its resourceId is looked
                    // up instead.
                    if (cachedTypedValue.type == TypedValue.TYPE_STRING) {
                        return context.getResources().getColor(cachedTypedValue.resourceId);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // Also reached when the theme is null, the attribute is unset, the type fits neither
        // branch, or any call throws.
        return defaultValue;
    }

    public static int getWindowBackgroundColor(Context context, int defaultValue) {
        return resolveColor(context, android.R.attr.windowBackground, defaultValue);
    }
}
