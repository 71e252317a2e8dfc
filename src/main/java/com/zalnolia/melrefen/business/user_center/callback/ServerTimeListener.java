package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/**
 * Answer of ServerTimeLoader, on the main thread: the response (its systime is the server's
 * clock) or the failure (its getSystemTime() may still carry the server's clock).
 */
public interface ServerTimeListener {

    void onSuccess(ApiResponse<Object> response);

    void onFailure(ApiThrowable e);
}
