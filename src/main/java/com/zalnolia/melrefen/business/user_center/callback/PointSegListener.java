package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.melrefen.data_repo.model.response.QueryPointSegInfo;

/**
 * Steps of a member's points and tier-progress (积分、升降级) query: start, the answer or a failure,
 * then finish (after either).
 */
public interface PointSegListener {
    void onQueryStart();

    void onQuerySuccess(QueryPointSegInfo pointSegInfo);

    void onQueryFailed();

    void onQueryFinish();
}
