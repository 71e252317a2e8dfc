/*
 * Captcha request for a mobile number and area code, tagged with a flow type.
 */
package com.melrefen.airlines.repo.request;

public class GetCaptchaRequest {

    /**
     * Predefined type values; the constructor does not check its argument against them.
     */
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_BIND_PHONE = "bindVerifyPhone";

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
