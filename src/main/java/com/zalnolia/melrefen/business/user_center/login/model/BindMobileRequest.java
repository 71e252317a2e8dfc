package com.zalnolia.melrefen.business.user_center.login.model;

import com.google.gson.annotations.SerializedName;

/** Binds a mobile to a third-party login: the login ticket, the mobile with its country code and the SMS code. */
public class BindMobileRequest {

    @SerializedName("ticket")
    private String ticket;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("countryCode")
    private int countryCode;
    @SerializedName("captcha")
    private String captcha;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
