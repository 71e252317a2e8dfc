/*
 * SMS code request; busiType takes one of the three BUSI_TYPE constants.
 */
package com.melrefen.airlines.repo.request;

/**
 * 找回密码和重置密码的发短信接口的请求参数model
 */
public class SendVerifyCodeRequest {

    // 找回查询 findpwd 重置密码 resetpwd 人脸注册 faceregister
    public static final String BUSI_TYPE_RESETPWD = "resetpwd";
    public static final String BUSI_TYPE_FINDPWD = "findpwd";
    public static final String BUSI_TYPE_FACEREGISTER = "faceregister";

    public String resetToken;
    public String verifyType;
    public String busiType;
    //区号
    public String areaCode;

    /**
     * Argument order is token, verify type, area code, then busiType; all are Strings, so a swap
     * compiles without error.
     */
    public SendVerifyCodeRequest(String resetToken, String verifyType, String areaCode, String busiType) {
        this.resetToken = resetToken;
        this.verifyType = verifyType;
        this.busiType = busiType;
        this.areaCode = areaCode;
    }
}
