/*
 * Request to send a verification code; the three constants supply ready-made busiType values.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class SendVerifyCodeRequest {
    public static final String BUSI_TYPE_FACEREGISTER = "faceregister";
    public static final String BUSI_TYPE_FINDPWD = "findpwd";
    public static final String BUSI_TYPE_RESETPWD = "resetpwd";

    public String resetToken;
    public String verifyType;
    public String busiType;
    public String areaCode;

    /**
     * The parameter order puts areaCode before busiType, unlike the field order, so swapping these
     * two string arguments still compiles but sends the wrong values.
     */
    public SendVerifyCodeRequest(String resetToken, String verifyType, String areaCode, String busiType) {
        this.resetToken = resetToken;
        this.verifyType = verifyType;
        this.busiType = busiType;
        this.areaCode = areaCode;
    }


}
