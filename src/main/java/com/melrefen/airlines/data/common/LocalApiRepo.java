/*
 * CommonRepo typed for ApiResponse results; setApiCallback lets listeners receive unwrapped data
 * and receive API errors as failures.
 */
package com.melrefen.airlines.data.common;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

/**
 * Api数据（任务）
 */
public abstract class LocalApiRepo<D> extends CommonRepo<ApiResponse<D>> {

    public LocalApiRepo() {
        super();
    }

    // 把回调包装成 ApiRepoCallback 后设置
    public void setApiCallback(RepoCallback callback) {
        setCallback(new ApiRepoCallback<>(callback));
    }

}
