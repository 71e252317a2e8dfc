/*
 * Request body for checking a verification code, holding the identity token, check type, business
 * type and the code itself. The three constants give the busiType values this class defines:
 * findpwd, resetpwd and faceregister.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CheckVerifyCodeRequest {
    public static final String BUSI_TYPE_FINDPWD = "findpwd";
    public static final String BUSI_TYPE_RESETPWD = "resetpwd";
    public static final String BUSI_TYPE_FACEREGISTER = "faceregister";

    public CheckVerifyCodeRequest(String resetToken, String verifyType, String busiType,
                                  String verifyCode) {
        this.resetToken = resetToken;
        this.verifyType = verifyType;
        this.busiType = busiType;
        this.verifyCode = verifyCode;
    }

    /**身份令牌*/
    public String resetToken;

    /**校验类型*/
    public String verifyType;

    /**业务类型*/
    public String busiType;

    /**验证码*/
    public String verifyCode;
}
