/*
 * Request to check a verification code under a reset token, with a verify type and a business type
 * supplied by the caller.
 */
package com.melrefen.airlines.repo.request;

public class CheckVerifyCodeRequest {
    /**
     * Predefined busiType values; the constructor does not check its argument against them.
     */
    public static final String BUSI_TYPE_RESETPWD = "resetpwd";
    public static final String BUSI_TYPE_FINDPWD = "findpwd";
    public static final String BUSI_TYPE_FACEREGISTER = "faceregister";

    public String resetToken;
    public String verifyType;
    public String busiType;
    public String verifyCode;

    public CheckVerifyCodeRequest(String resetToken, String verifyType, String busiType, String verifyCode) {
        this.resetToken = resetToken;
        this.verifyType = verifyType;
        this.busiType = busiType;
        this.verifyCode = verifyCode;
    }
}
