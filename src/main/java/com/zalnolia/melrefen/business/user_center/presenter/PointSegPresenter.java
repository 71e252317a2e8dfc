package com.zalnolia.melrefen.business.user_center.presenter;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.user_center.callback.PointSegListener;
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.QueryPointSegHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryPointSegInfo;

/**
 * Asks for a member's points and tier progress (QueryPointSegHttpRepo) and tells the listener on
 * the main thread.
 */
public class PointSegPresenter {

    private final QueryPointSegHttpRepo repo = new QueryPointSegHttpRepo();
    private PointSegListener listener;

    public void setPointSegListener(PointSegListener listener) {
        this.listener = listener;
    }

    public void queryPointSeg(String cid) {
        repo.setApiRepoCallback(new MainThreadRepoCallback<QueryPointSegInfo>() {
            @Override
            void start() {
                if (listener != null) {
                    listener.onQueryStart();
                }
            }

            @Override
            void success(QueryPointSegInfo data) {
                if (listener != null) {
                    listener.onQuerySuccess(data);
                }
            }

            @Override
            void failure(ApiThrowable throwable) {
                if (listener != null) {
                    listener.onQueryFailed();
                }
            }

            @Override
            void end() {
                if (listener != null) {
                    listener.onQueryFinish();
                }
            }
        });
        repo.queryPointSeg(cid);
    }
}
