package com.zalnolia.hnairlib.util;

import android.content.Context;

import java.util.Locale;

/**
 * Distribution channel checks. The channel is the UMENG_CHANNEL manifest value; overseas store
 * builds (Google Play) are the overseas channels, where face recognition and hotfix are not offered.
 */
public final class MarketUtil {

    private static final String[] OVERSEAS_CHANNELS = {"google", "googleplay", "overseas"};

    private MarketUtil() {
    }

    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        return AndroidManifestUtil.getMetaDataString(context, "UMENG_CHANNEL");
    }

    public static boolean isOverseasChannel(Context context) {
        String channel = getChannel(context);
        if (channel == null) {
            return false;
        }
        String lower = channel.toLowerCase(Locale.US);
        for (String overseas : OVERSEAS_CHANNELS) {
            if (lower.equals(overseas)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOverseas(Context context) {
        return isOverseasChannel(context);
    }

    /** Markets where features needing identity checks (face recognition) are not offered. */
    public static boolean isRestrictedMarket(Context context) {
        return isOverseasChannel(context);
    }
}
