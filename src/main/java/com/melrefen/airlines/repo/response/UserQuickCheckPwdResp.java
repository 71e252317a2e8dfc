/*
 * Carries a single verifyCodeToken, reachable both as a public field and through the getter and
 * setter below, which read and write that same field.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * description ： 获取快速登录检测是否需要验证密码的返回
 */
public class UserQuickCheckPwdResp extends ApiResponseDataTMS {
    /**
     * verifyCodeToken : 使用快速登录密码验证时返回的token
     */
    public String verifyCodeToken;

    /**
     * Returns null until the response or setVerifyCodeToken assigns a value.
     */
    public String getVerifyCodeToken() {
        return verifyCodeToken;
    }

    public void setVerifyCodeToken(String verifyCodeToken) {
        this.verifyCodeToken = verifyCodeToken;
    }
}
