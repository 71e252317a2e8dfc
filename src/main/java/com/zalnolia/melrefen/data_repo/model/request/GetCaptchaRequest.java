/*
 * Holds a code type, a mobile number and an area code for a captcha request.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class GetCaptchaRequest {

    /**
     * Named type values; the three-argument constructor stores any type string without checking it
     * against them.
     */
    public static final String TYPE_BIND_PHONE = "bindVerifyPhone";
    public static final String TYPE_REGISTER = "register";

    public String type;
    public String mob;
    public String areaCode;

    public GetCaptchaRequest() {
    }

    public GetCaptchaRequest(String type, String mob, String areaCode) {
        this.type = type;
        this.mob = mob;
        this.areaCode = areaCode;
    }
}
