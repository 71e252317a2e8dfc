package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.remote.PreCheckinHttpRepo;
import com.melrefen.airlines.repo.request.JudgePreCheckRequest;
import com.melrefen.airlines.repo.response.JudgePreCheckInfo;
import com.zalnolia.melrefen.business.flight.callback.JudgePreCheckCallback;

/** Asks whether a trip not yet open for check-in can be pre-checked in. */
public class PreCheckLoader {

    private final PreCheckinHttpRepo repo = new PreCheckinHttpRepo();
    private JudgePreCheckCallback callback;

    public void setCallback(JudgePreCheckCallback callback) {
        this.callback = callback;
    }

    /** A new load cancels the one still running. */
    public void load(JudgePreCheckRequest request) {
        repo.setApiRepoCallback(new LoaderRepoCallback<JudgePreCheckInfo>() {
            @Override
            public void onSucceed(JudgePreCheckInfo data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onCompleted();
                }
            }
        });
        repo.judgePreCheck(request);
    }
}
