package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Answer of CaptchaSender, on the main thread: start, sent or failed, then complete. */
public interface CaptchaSendCallback {

    void onStart();

    void onSuccess();

    void onFailure(ApiThrowable throwable);

    void onComplete();
}
