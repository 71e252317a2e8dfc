/*
 * Advertisement entry extending BeanEntity, with its text, image, link, click-action and login
 * fields, all held as strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.google.gson.annotations.SerializedName;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class CmsAdvInfo extends BeanEntity {

    public static final String STATUS_ON = "1";

    public String type;
    public String title;
    /**
     * The JSON key is switch, a reserved Java word, so the value lands in switchOn.
     */
    @SerializedName("switch")
    public String switchOn;
    // 点击动作
    public String detail;
    public String link;
    public String linkArgs;
    public String img;

    // 是否需要登陆
    public String isLogin;

    public String clickAction;

    //小黄人
    public String img2;
    public String img3;
    public String img4;

    /**
     * Known values for type; they are static but not final, so an assignment anywhere changes them
     * for every reader.
     */
    public static class Type {
        public static String REGISTER = "register"; // 入会
        public static String SCREEN_SHOT = "ScreenShot"; // 截屏分享
        public static String CHECKINSURANCE = "checkInsurance"; // 国际保险
        public static String CHECKINSURANCE_INTER = "checkInsurance_Inter"; // 境外保险
        public static String NPS_POP = "nps-pop";// NPS弹窗
    }

}
