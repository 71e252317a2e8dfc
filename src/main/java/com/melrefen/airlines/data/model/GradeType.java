/*
 * Maps membership grade keys to display resources. Two methods pick a half-size or full-size VIP
 * icon drawable, and a third returns a localized grade name. The five keys STANDARD, GOLDEN,
 * SILVER, PLATINUM and SELECT must match exactly, including case, so "golden" falls to the default
 * branch. For null or unknown keys the icon methods return the standard icon, while getGradeName
 * returns null.
 */
package com.melrefen.airlines.data.model;

import com.melrefen.airlines.data.R;
import com.zalnolia.hnairlib.common.AppHelper;

/**
 * 会员等级，未知等级的图标默认为普卡
 */
public class GradeType {

    public static int getVipHalfIconRes(String key) {
        // Null is checked first because a switch on a null String throws NullPointerException.
        if (key == null) {
            return R.drawable.vip_normal_half;
        }
        switch (key) {
            case "STANDARD":
                return R.drawable.vip_normal_half;
            case "GOLDEN":
                return R.drawable.vip_gold_half;
            case "SILVER":
                return R.drawable.vip_sliver_half;
            case "PLATINUM":
                return R.drawable.vip_platinum_half;
            case "SELECT":
                return R.drawable.vip_flight_half;
            default:
                return R.drawable.vip_normal_half;
        }

    }

    public static int getVipIconRes(String key) {
        if (key == null) {
            return R.drawable.vip_normal;
        }
        switch (key) {
            case "STANDARD":
                return R.drawable.vip_normal;
            case "GOLDEN":
                return R.drawable.vip_gold;
            case "SILVER":
                return R.drawable.vip_sliver;
            case "PLATINUM":
                return R.drawable.vip_platinum;
            case "SELECT":
                return R.drawable.vip_flight;
            default:
                return R.drawable.vip_normal;
        }

    }

    public static String getGradeName(String key) {
        // There is no default name here, unlike the icon methods: callers must handle null for
        // both a null key and an unrecognized one.
        if (key == null) return null;
        switch (key) {
            case "STANDARD":
                // Each name is read from string resources through the application object at the
                // time of the call, not cached in this class.
                return AppHelper.getApplication().getString(R.string.user_center__index__grade_standard);
            case "GOLDEN":
                return AppHelper.getApplication().getString(R.string.user_center__index__grade_gold2);
            case "SILVER":
                return AppHelper.getApplication().getString(R.string.user_center__index__grade_silver2);
            case "PLATINUM":
                return AppHelper.getApplication().getString(R.string.user_center__index__grade_platinum2);
            case "SELECT":
                return AppHelper.getApplication().getString(R.string.user_center__index__grade_select);
            default:
                return null;
        }
    }
}
