/*
 * Checks for a new app version through the basic API service and retries once when the first
 * answer cannot be used. getNewVersion starts a request on an inner VersionUpdateRepoHttpRepo2 and
 * wraps its callback. A failure, a null result or a version that
 * VersionUpdateDialog.isUpdateApplicable rejects sets a shared flag and starts a second, identical
 * request on a fresh inner repo. From then on the first request's events are dropped, and the
 * second request's events are forwarded, except its start. The caller's callback should be set
 * before events arrive, because events that arrive while it is null are discarded.
 */
package com.melrefen.airlines.repo.version;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrefen.airlines.api.ApiInjector;
import com.melrefen.airlines.api.model.version.AppVersionRequest;
import com.melrefen.airlines.api.model.version.VersionUpdateInfo;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo;
import com.melrefen.airlines.ui.version.VersionUpdateDialog;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import rx.Observable;

/**
 * 版本更新检查
 */
public class VersionUpdateRepoHttpRepo extends BaseRxRetrofitHttpRepo<VersionUpdateInfo> implements VersionUpdateRepo {
    /**
     * The caller's callback, stored so the wrapper callbacks can forward to it; while it is null,
     * forwarded events are discarded.
     */
    private RepoCallback<VersionUpdateInfo> mRepoCallback;

    @Override
    public void getNewVersion(@NonNull boolean forceUpdate, @Nullable Source source) {
        // This instance sends no request itself; the first attempt runs on a separate inner repo
        // whose events are filtered below.
        VersionUpdateRepoHttpRepo2 repo2 = new VersionUpdateRepoHttpRepo2();
        repo2.setApiRepoCallback(new RepoCallback<VersionUpdateInfo>() {
            // Set once the first attempt proves unusable; it switches forwarding from the first
            // attempt's events to the retry's.
            private boolean mIsFailed;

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

            @Override
            public void onFailed(@NonNull Throwable e) {
                // The first failure is not reported to the caller; it starts the retry instead,
                // even when no caller callback is set.
                mIsFailed = true;
                update2();
            }

            @Override
            public void onStarted() {
                if (mRepoCallback != null && !mIsFailed) {
                    mRepoCallback.onStarted();
                }
            }

            @Override
            public void onSucceed(@NonNull VersionUpdateInfo info) {
                if (mRepoCallback != null && !mIsFailed) {
                    // info为空或不适用于当前应用时，重新请求一次
                    if (info == null) {
                        mIsFailed = true;
                    } else if (!VersionUpdateDialog.isUpdateApplicable(AppHelper.getApplication(), info)) {
                        mIsFailed = true;
                    }

                    // Example: a non-null info that does not apply to the installed app sets the
                    // flag here, so the caller receives the retry's result instead of this one.
                    if (mIsFailed) {
                        update2();
                        return;
                    }

                    mRepoCallback.onSucceed(info);
                }
            }

            private void update2() {
                // The retry captures getNewVersion's forceUpdate and source, so it repeats exactly
                // the same check.
                VersionUpdateRepoHttpRepo2 repo22 = new VersionUpdateRepoHttpRepo2();
                repo22.setApiRepoCallback(new RepoCallback<VersionUpdateInfo>() {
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

                    @Override
                    public void onFailed(@NonNull Throwable e) {
                        // A retry failure is the only failure the caller ever receives.
                        if (mRepoCallback != null && mIsFailed) {
                            mRepoCallback.onFailed(e);
                        }
                    }

                    // If the first attempt started before it failed, the caller already received
                    // onStarted, so the retry's start is not forwarded.
                    @Override
                    public void onStarted() {
                        // Do nothing.
                    }

                    @Override
                    public void onSucceed(@NonNull VersionUpdateInfo crossUpdateInfo) {
                        if (mRepoCallback != null && mIsFailed) {
                            mRepoCallback.onSucceed(crossUpdateInfo);
                        }
                    }
                });
                repo22.getNewVersion(forceUpdate, source);
            }
        });
        repo2.getNewVersion(forceUpdate, source);
    }

    @Override
    public void setApiRepoCallback(@NonNull RepoCallback<VersionUpdateInfo> repoCallback) {
        mRepoCallback = repoCallback;
        // Also registered with the base class, although getNewVersion on this instance routes
        // every result through the inner repos.
        super.setApiRepoCallback(repoCallback);
    }

    public static class VersionUpdateRepoHttpRepo2 extends BaseRxRetrofitHttpRepo<VersionUpdateInfo> implements VersionUpdateRepo {
        @Override
        public void getNewVersion(@NonNull boolean forceUpdate, @Nullable Source source) {
            cancel(false);

            // Builds the version-check call from an AppVersionRequest that wraps forceUpdate, plus
            // the optional source, and starts it with the base class's prepareAndStart.
            Observable<ApiResponse<VersionUpdateInfo>> observable = ApiInjector.getBasicApiService().checkAppVersion(new AppVersionRequest(forceUpdate), source);
            prepareAndStart(observable);
        }
    }
}
