/*
 * One CMS-configured advertisement, holding a title, four image variants, a jump link with its
 * arguments, the link type, a click action, a login rule and a show flag, plus string keys for the
 * placements that ads are tied to.
 */
package com.melrefen.airlines.repo.response;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * Description: cms广告实例
 */

public class CmsAdvInfo extends BeanEntity{
    public String detail;
    /**
     * switch is a Java keyword, so SerializedName maps that JSON key onto switchOn.
     */
    @SerializedName("switch")
    public String switchOn; // 是否展示
    // 1：开启
    public static final String STATUS_ON = "1";
    public String title;
    public String img;
    public String img2;
    public String img3;
    public String img4;
    public String link; //跳转链接
    public String linkArgs;
    public String isLogin ;    //登录是否可跳转
    public String type;   //跳转类型（内外链）
    public String clickAction;    //点击动作

    /**
     * Placement key strings for the insurance pages, home, the two logins, registration, the
     * flight list, the screenshot and the score pop-up. Each variant, such as domestic,
     * international or V2, is its own literal and must be matched separately.
     */
    public static class Type {
        // 签到险首页
        public static String CHECKINSURANCE = "checkInsurance";
        // 签到险国内详情
        public static String CHECKINSURANCE_VALUE = "BookInsurance";
        // 签到险国内详情-积分问号
        public static String CHECKINSURANCE_POINT_VALUE = "PointBookInsurance";

        // 签到险国内详情(V2)
        public static String CHECKINSURANCE_VALUE_V2 = "BookInsuranceV2";
        // 签到险国内详情-积分问号(V2)
        public static String CHECKINSURANCE_POINT_VALUE_V2 = "PointBookInsuranceV2";

        // 签到险国际首页
        public static String CHECKINSURANCE_INTER = "checkInsurance_Inter";
        // 签到险国际详情
        public static String CHECKINSURANCE_INTER_VALUE = "BookInsuranceInter";
        // 签到险国际详情-积分问号(V2)
        public static String CHECKINSURANCE_INTER_POINT_VALUE_V2 = "PointBookInsuranceInterV2";

        // 签到险国际详情(V2)
        public static String CHECKINSURANCE_INTER_VALUE_V2 = "BookInsuranceInterV2";

        // 首页
        public static String AD_HOME = "home";
        // 快选登陆
        public static String AD_QUICK_LOGIN = "quickLogin";
        // 密码登陆
        public static String AD_PWD_LOGIN = "passwordLogin";
        // 注册
        public static String REGISTER = "register";
        //住返飞广告
        public static String AD_FLIGHT_LIST = "flightList";
        //截屏广告
        public static String SCREEN_SHOT = "ScreenShot";
        //Net Promoter Score
        public static String NPS_POP = "nps-pop";
    }
}
