package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.VerifyEmailInfo;

/**
 * Answer of EmailVerifier, on the main thread: start, the members holding the email (none: not
 * registered yet) or the failure, then the end of the request. Callers name the end onComplete or
 * onFinish; onComplete falls back to onFinish, so an implementation overrides the one it knows.
 */
public interface EmailVerifyCallback {

    void onStart();

    void onSuccess(VerifyEmailInfo info);

    void onFailure(ApiThrowable throwable);

    default void onComplete() {
        onFinish();
    }

    default void onFinish() {
    }
}
