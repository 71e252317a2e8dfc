/*
 * The one verifyCodeToken string is reachable both as a public field and through
 * getVerifyCodeToken and setVerifyCodeToken, which use that same field.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UserQuickCheckPwdResp extends ApiResponseDataTMS {
    public String verifyCodeToken;

    public String getVerifyCodeToken() {
        return verifyCodeToken;
    }

    public void setVerifyCodeToken(String verifyCodeToken) {
        this.verifyCodeToken = verifyCodeToken;
    }
}
