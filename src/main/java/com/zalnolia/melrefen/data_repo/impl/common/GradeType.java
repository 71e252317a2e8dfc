/*
 * Maps membership grade codes to display resources: a localized grade name, a card image and a
 * user-center background image. All three methods switch on the exact uppercase code and check for
 * null first, because switching on a null String throws NullPointerException. Each method falls
 * back in its own way when the code is null or unknown.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppContext;

public class GradeType {

    public static final String STANDARD = "STANDARD"; //普通卡
    public static final String SELECT = "SELECT"; //精选卡
    public static final String SILVER = "SILVER"; //银卡
    public static final String GOLDEN = "GOLDEN"; //金卡
    public static final String PLATINUM = "PLATINUM"; //白金卡


    public static String getGradeName(String grade) {
        // Null gives an empty name, while an unknown code is returned unchanged by the default
        // branch, so "DIAMOND" would display as "DIAMOND".
        if (grade == null) return "";
        switch (grade) {
            case STANDARD: //普通卡
                // Names are read from string resources through the shared AppContext instead of a
                // passed-in Context; silver, gold and platinum use the resources ending in 2.
                return AppContext.getContext().getString(R.string.user_center__index__grade_standard);
            case SELECT: //精选卡
                return AppContext.getContext().getString(R.string.user_center__index__grade_select);
            case SILVER: //银卡
                return AppContext.getContext().getString(R.string.user_center__index__grade_silver2);
            case GOLDEN: //金卡
                return AppContext.getContext().getString(R.string.user_center__index__grade_gold2);
            case PLATINUM: //白金卡
                return AppContext.getContext().getString(R.string.user_center__index__grade_platinum2);
            default:
                return grade;
        }
    }

    /**
     * 根据等级获取图片
     */
    public static int getGradeBgCard(String grade) {
        // Null and unknown grades both get the standard card image.
        if (grade == null) return R.mipmap.fortune__index__normal_card;
        switch (grade) {
            case STANDARD: //普通卡
                return R.mipmap.fortune__index__normal_card;
            case SELECT: //飞行卡
                return R.mipmap.fortune__index__flight_card;
            case SILVER: //银卡
                return R.mipmap.fortune__index__sliver_card;
            case GOLDEN: //金卡
                return R.mipmap.fortune__index__gold_card;
            case PLATINUM: //白金卡
                return R.mipmap.fortune__index__platinum_card;
            default:
                return R.mipmap.fortune__index__normal_card;
        }
    }

    public static int getGradeBg(String grade) {
        // Null shows the standard user-center background, but the default branch returns a
        // different image from the fortune index set, so null and unknown codes render
        // differently.
        if (grade == null) return R.mipmap.user_center__jinpeng_user__bg;
        switch (grade) {
            case STANDARD: //普通卡
                return R.mipmap.user_center__jinpeng_user__bg;
            case SELECT: //精选卡
                return R.mipmap.user_center__feixing_user__bg;
            case SILVER: //银卡
                return R.mipmap.user_center__yin_user__bg;
            case GOLDEN: //金卡
                return R.mipmap.user_center__jin_user__bg;
            case PLATINUM: //白金卡
                return R.mipmap.user_center__baijin_user__bg;
            default:
                return R.mipmap.fortune__index__normal;
        }
    }
}
