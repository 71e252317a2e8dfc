package com.zalnolia.melrefen.business.flight.request;

import android.os.Handler;
import android.os.Looper;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.melrefen.business.flight.callback.FutureTripCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.HP0005FutureTripHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFutureTripInfo;

/**
 * Queries the user's coming trips between two dates ("yyyy-MM-dd") and reports to its callback on
 * the main thread (the repo answers on a work thread).
 */
public class FutureTripRequest {

    private final HP0005FutureTripHttpRepo repo = new HP0005FutureTripHttpRepo();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FutureTripCallback callback;

    public void setCallback(FutureTripCallback callback) {
        this.callback = callback;
    }

    public void query(String startDate, String endDate) {
        repo.setApiRepoCallback(new RepoCallback<QueryFutureTripInfo>() {
            @Override
            public void onStarted() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
            }

            @Override
            public void onSucceed(final QueryFutureTripInfo data) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onCompleted() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }

            @Override
            public void onCanceled() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                });
            }
        });
        repo.queryFutureTrip(startDate, endDate, true);
    }
}
