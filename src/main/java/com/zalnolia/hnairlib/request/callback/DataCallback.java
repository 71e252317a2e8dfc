package com.zalnolia.hnairlib.request.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Result of a one-shot data load, on the main thread: onSuccess or onFail, then onComplete. */
public interface DataCallback {
    void onSuccess(Object data);

    void onComplete();

    void onFail(ApiThrowable throwable);
}
