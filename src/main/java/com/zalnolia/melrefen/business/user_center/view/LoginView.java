package com.zalnolia.melrefen.business.user_center.view;

import com.melrefen.airlines.repo.response.GetStateInfo;
import com.melrefen.airlines.repo.response.UserLoginInfo;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** The older login page as its presenter sees it. */
public interface LoginView {

    void onLoginStart();

    void onLoginSuccess(UserLoginInfo userLoginInfo);

    void onLoginFail(ApiThrowable throwable);

    void onVerifySuccess();

    void onVerifyFail();

    /** The SMS code was sent; {@code msg} is the server's note (may be empty). */
    void onVerifyCodeSent(String msg);

    void onSendVerifyCodeError(PromptMessage apiError);

    void onQuickLoginError(PromptMessage apiError);

    void onThirdPartyStateResult(ApiResponse<GetStateInfo> getStateInfoApiResponse);
}
