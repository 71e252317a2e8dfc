package com.zalnolia.melrefen.business.user_center.presenter;

import android.os.Handler;
import android.os.Looper;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.user_center.callback.FortuneInfoCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.QM0001QueryFortuneHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFortuneInfo;

/**
 * The member queries of the older screens; here a member's points account (balance, overdraft
 * left) through the older member repo, which answers on an io thread: each step goes to the
 * fortune callback on the main thread. Asking again tells the callback onRetry first.
 */
public class UserInfoPresenter {
    private final QM0001QueryFortuneHttpRepo repo = new QM0001QueryFortuneHttpRepo();
    private final Handler main = new Handler(Looper.getMainLooper());
    private FortuneInfoCallback callback;
    private boolean loaded;

    public void setFortuneCallback(FortuneInfoCallback callback) {
        this.callback = callback;
    }

    public void queryFortuneInfo(String cid) {
        if (loaded && callback != null) {
            callback.onRetry();
        }
        loaded = true;
        repo.setApiRepoCallback(new RepoCallback<QueryFortuneInfo>() {
            @Override
            public void onStarted() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
            }

            @Override
            public void onSucceed(final QueryFortuneInfo data) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFortuneLoaded(data);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                final ApiThrowable e = throwable instanceof ApiThrowable ? (ApiThrowable) throwable
                        : CommonHandleThrowable.handleThrowable(throwable);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFortuneFailed(e);
                            callback.onFinish();
                        }
                    }
                });
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
        repo.queryFortuneInfo(cid);
    }
}
