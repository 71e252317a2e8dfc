package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.VerifyCapchaInfo;

/** Answer of CaptchaVerifier, on the main thread: start, the check's result or the failure, then complete. */
public interface CaptchaVerifyCallback {

    void onStart();

    void onSuccess(VerifyCapchaInfo info);

    void onFailure(ApiThrowable throwable);

    void onComplete();
}
