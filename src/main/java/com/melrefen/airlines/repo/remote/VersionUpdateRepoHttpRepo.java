/*
 * Fetches version update info with one automatic retry. getNewVersion starts a request on a new
 * VersionUpdateRepoHttpRepo2. If that request fails, returns null, or returns data that fails
 * VersionCheckUtil.check, a shared mIsFailed flag is set and update2 starts a second request.
 * First-attempt events reach the caller only while the flag is false, and second-attempt events
 * only once it is true. Nothing reaches the caller unless setApiRepoCallback ran before
 * getNewVersion.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.VersionUpdateRepo;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo;
import com.melrefen.airlines.repo.response.VersionUpdateInfo;
import com.zalnolia.melrefen.update.VersionCheckUtil;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

/**
 * 升级仓库实现
 */
public class VersionUpdateRepoHttpRepo extends BaseRxRetrofitHttpRepo<VersionUpdateInfo> implements VersionUpdateRepo {

    /**
     * The caller's callback, kept here as well as passed to super because the anonymous callbacks
     * in getNewVersion forward to it directly.
     */
    private RepoCallback<VersionUpdateInfo> mRepoCallback;

    @Override
    public void setApiRepoCallback(RepoCallback<VersionUpdateInfo> callback) {
        mRepoCallback = callback;
        super.setApiRepoCallback(callback);
    }

    @Override
    public void getNewVersion(Source source) {
        VersionUpdateRepoHttpRepo2 newVersion = new VersionUpdateRepoHttpRepo2();
        newVersion.setApiRepoCallback(new RepoCallback<VersionUpdateInfo>() {

            // A new flag for each getNewVersion call, shared by this callback and the retry
            // callback built in update2; it picks which attempt's events reach mRepoCallback and
            // is never reset to false.
            private boolean mIsFailed = false;

            @Override
            public void onSucceed(VersionUpdateInfo data) {
                // Example: the data is non-null but check returns false, so mIsFailed becomes
                // true, update2 runs, and this attempt reports nothing to the caller.
                if (mRepoCallback != null && !mIsFailed) {
                    if (data == null) {
                        mIsFailed = true;
                    } else {
                        boolean check = VersionCheckUtil.check(AppContext.get(), data);
                        if (!check) {
                            mIsFailed = true;
                        }
                    }
                    if (mIsFailed) {
                        //结果为空或校验不通过时重新请求
                        update2();
                    } else {
                        mRepoCallback.onSucceed(data);
                    }
                }
            }

            @Override
            public void onStarted() {
                if (mRepoCallback != null && !mIsFailed) {
                    mRepoCallback.onStarted();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Unlike the other methods here, this does not test mRepoCallback, so the retry
                // starts even when no callback is set.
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

            private void update2() {
                VersionUpdateRepoHttpRepo2 newVersion = new VersionUpdateRepoHttpRepo2();
                newVersion.setApiRepoCallback(new RepoCallback<VersionUpdateInfo>() {
                    // Left empty so that the caller, who already got onStarted from the first
                    // attempt, is not told of a second start.
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onSucceed(VersionUpdateInfo data) {
                        if (mRepoCallback != null && mIsFailed) {
                            // The second attempt uses a different rule: data that fails the check
                            // becomes onFailed with an IllegalStateException, while null data goes
                            // through to onSucceed.
                            if (data != null && !VersionCheckUtil.check(AppContext.get(), data)) {
                                mRepoCallback.onFailed(new IllegalStateException("version info check failed"));
                            } else {
                                mRepoCallback.onSucceed(data);
                            }
                        }
                    }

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
                newVersion.getNewVersion(source);
            }
        });
        newVersion.getNewVersion(source);
    }

    /**
     * Makes the actual network call for both attempts; the outer class creates a new instance for
     * each attempt.
     */
    public static class VersionUpdateRepoHttpRepo2 extends BaseRxRetrofitHttpRepo<VersionUpdateInfo> implements VersionUpdateRepo {
        @Override
        public void getNewVersion(Source source) {
            // The request comes from AppComponent's checkAppVersion, built from
            // ApiRequestWrap.emptyData() and the given source, and runs only after cancel(false)
            // on this same instance.
            cancel(false);
            prepareAndStart(AppComponent.instance().checkAppVersion(ApiRequestWrap.emptyData(), source));
        }
    }
}
