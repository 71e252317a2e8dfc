/*
 * A base for repos whose tasks yield ApiResponse envelopes, letting callers subscribe to the
 * unwrapped data alone.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.common_impl.CommonRepo;

public abstract class LocalApiRepo<D> extends CommonRepo<ApiResponse<D>> {

    /**
     * 设置{@link ApiResponse<D>}回调, 用经过处理之后的{@link RepoCallback<D>}回调包装
     */
    public void setApiRepoCallback(RepoCallback<D> repoCallback) {
        setRepoCallback(new ApiRepoCallback<>(repoCallback));
    }

}
