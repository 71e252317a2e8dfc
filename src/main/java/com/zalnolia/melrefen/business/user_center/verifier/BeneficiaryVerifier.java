package com.zalnolia.melrefen.business.user_center.verifier;

import android.os.Handler;
import android.os.Looper;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.user_center.callback.BeneficiaryVerifyCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.PCB0001PreCheckBeneficiaryRepo;
import com.zalnolia.melrefen.data_repo.model.request.PreCheckBeneficiaryRequest;
import com.zalnolia.melrefen.data_repo.model.response.PreCheckBeneficiaryInfo;

/**
 * Pre-checks a new member's documents and name (PCB0001PreCheckBeneficiaryRepo): whether another
 * member already holds them. Tells the callback on the main thread.
 */
public class BeneficiaryVerifier {

    private final PCB0001PreCheckBeneficiaryRepo repo = new PCB0001PreCheckBeneficiaryRepo();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BeneficiaryVerifyCallback callback;

    public void setCallback(BeneficiaryVerifyCallback callback) {
        this.callback = callback;
    }

    public void preCheck(String id, String pass, String other, String fullName) {
        repo.setApiRepoCallback(new RepoCallback<PreCheckBeneficiaryInfo>() {
            @Override
            public void onStarted() {
                main.post(() -> {
                    if (callback != null) {
                        callback.onStart();
                    }
                });
            }

            @Override
            public void onSucceed(PreCheckBeneficiaryInfo data) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                final ApiThrowable e = throwable instanceof ApiThrowable ? (ApiThrowable) throwable
                        : CommonHandleThrowable.handleThrowable(throwable);
                main.post(() -> {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
                main.post(() -> {
                    if (callback != null) {
                        callback.onFinish();
                    }
                });
            }
        });
        repo.checkBeneficiary(new PreCheckBeneficiaryRequest(id, pass, other, fullName));
    }
}
