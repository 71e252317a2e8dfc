/*
 * Fetches version-update info with one fallback request. getNewVersion runs a first request on a
 * nested VersionUpdateRepoHttpRepo2 instance and watches its callbacks. That first attempt counts
 * as failed if it errors, returns null, or returns info for which VersionUpdateChecker says no
 * update is required; in that case a second request starts on a fresh instance, and its outcome is
 * forwarded instead. The outer class only relays events to the callback stored by
 * setApiRepoCallback. The nested class does the actual POST and passes the Source as a Retrofit
 * request tag.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.update.VersionUpdateChecker;
import com.zalnolia.melrefen.data_repo.VersionUpdateRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.VersionUpdateInfo;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VersionUpdateRepoHttpRepo extends BaseRxRetrofitHttpRepo<VersionUpdateInfo> implements VersionUpdateRepo {
    private static final String PATH_URL = "/webservice/v1/common/resource/download";
    /**
     * Read by the wrapper callbacks built in getNewVersion. If it is null, results are dropped,
     * though a first-request failure still starts the second request.
     */
    private RepoCallback<VersionUpdateInfo> mRepoCallback;

    @Override
    public void setApiRepoCallback(RepoCallback<VersionUpdateInfo> repoCallback) {
        mRepoCallback = repoCallback;
        // super is called too, so the base class holds the same callback.
        super.setApiRepoCallback(repoCallback);
    }

    @Override
    public void getNewVersion(Source source) {
        // Each attempt gets its own instance, so the two requests stay apart. The outer repo
        // itself never starts a request.
        VersionUpdateRepoHttpRepo2 versionUpdateRepoHttpRepo2 =
                new VersionUpdateRepoHttpRepo2();

        versionUpdateRepoHttpRepo2.setApiRepoCallback(new RepoCallback<VersionUpdateInfo>() {
            // Shared by both attempts. It stays false while the first request's events are
            // forwarded and becomes true once the second request takes over. Example: the first
            // onSucceed gets info needing no update, mIsFailed becomes true, the first request's
            // later onCompleted is suppressed, and the second request's events go through.
            private boolean mIsFailed = false;

            @Override
            public void onSucceed(VersionUpdateInfo info) {
                // With no mRepoCallback this whole block is skipped, so this path starts no second
                // request.
                if (mRepoCallback != null && !mIsFailed) {
                    if (info == null) {
                        mIsFailed = true;
                    } else if (!VersionUpdateChecker.isUpdateRequired(AppContext.getContext(), info)) {
                        mIsFailed = true;
                    }

                    if (mIsFailed) {
                        update2();
                    } else {
                        mRepoCallback.onSucceed(info);
                    }
                }
            }

            @Override
            public void onStarted() {
                // Only the first attempt forwards onStarted, so the caller sees one start even
                // when the second request runs.
                if (mRepoCallback != null && !mIsFailed) {
                    mRepoCallback.onStarted();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Sets the flag and starts the second request even when mRepoCallback is null.
                mIsFailed = true;
                update2();
            }

            @Override
            public void onCanceled() {
                if (mRepoCallback != null && !mIsFailed) {
                    mRepoCallback.onCanceled();
                }
            }

            @Override
            public void onCompleted() {
                if (mRepoCallback != null && !mIsFailed) {
                    mRepoCallback.onCompleted();
                }
            }

            // 首次请求失败或结果不可用时重新请求一次
            private void update2() {
                // The second request's callback never calls update2, so the fallback goes only one
                // level deep.
                VersionUpdateRepoHttpRepo2 versionUpdateRepoHttpRepo2 =
                        new VersionUpdateRepoHttpRepo2();
                versionUpdateRepoHttpRepo2.setApiRepoCallback(new RepoCallback<VersionUpdateInfo>() {
                    @Override
                    public void onSucceed(VersionUpdateInfo versionUpdateInfo) {
                        // mIsFailed is already true whenever this runs, so the second result is
                        // forwarded as it is, even null or info that needs no update.
                        if (mRepoCallback != null && mIsFailed) {
                            mRepoCallback.onSucceed(versionUpdateInfo);
                        }
                    }

                    // Left empty because the caller already got onStarted from the first attempt.
                    @Override
                    public void onStarted() {}

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mRepoCallback != null && mIsFailed) {
                            mRepoCallback.onFailed(throwable);
                        }
                    }

                    @Override
                    public void onCanceled() {
                        if (mRepoCallback != null && mIsFailed) {
                            mRepoCallback.onCanceled();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mRepoCallback != null && mIsFailed) {
                            mRepoCallback.onCompleted();
                        }
                    }
                });
                // The second attempt reuses the same Source as the first.
                versionUpdateRepoHttpRepo2.getNewVersion(source);
            }
        });

        versionUpdateRepoHttpRepo2.getNewVersion(source);
    }

    /**
     * Performs the real network call using the outer class's RetrofitService and its own
     * base-class callback handling. Being static, each instance holds no reference to the outer
     * repo.
     */
    public static class VersionUpdateRepoHttpRepo2 extends BaseRxRetrofitHttpRepo<VersionUpdateInfo> implements VersionUpdateRepo {

        @Override
        public void getNewVersion(Source source) {
            cancel(false);
            // The endpoint takes no request fields, so a bare Object is wrapped as the body.
            Object body = new Object();
            Observable<ApiResponse<VersionUpdateInfo>> observable =
                    getHttpRetrofit().create(RetrofitService.class).getNewVersion(new ApiRequest<>(body), source);

            // Both scheduling calls use IO threads, so the callbacks above run off the main
            // thread.
            observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            prepareAndStart(observable);
        }
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<VersionUpdateInfo>> getNewVersion(@Body ApiRequest<Object> request, @Tag Source source);
    }
}
