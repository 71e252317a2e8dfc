package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.QueryFortuneInfo;

/**
 * Steps of a member's points (fortune) query: start, the points or a failure, then finish; retry
 * when the query is asked again.
 */
public interface FortuneInfoCallback {
    void onStart();

    void onFortuneLoaded(QueryFortuneInfo info);

    void onFortuneFailed(ApiThrowable throwable);

    void onFinish();

    void onRetry();
}
