package com.zalnolia.melrefen.main.mvp_presenter;

import com.melrefen.airlines.repo.remote.FaceScanSecurityHttpRepo;
import com.melrefen.airlines.repo.response.FaceScanSecurityResult;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.melrefen.main.contract.FaceScanSecurityContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the entered id number against the scanned token (verifyIdNumber) and reports the answer to
 * the attached view on the main thread.
 */
public class FaceScanSecurityPresenter {
    private FaceScanSecurityContract.FaceScanSecurityView view;

    public void attachView(FaceScanSecurityContract.FaceScanSecurityView view) {
        this.view = view;
    }

    public void checkIdNumber(String idNumber, String token) {
        new FaceScanSecurityHttpRepo().verifyIdNumber(idNumber, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<FaceScanSecurityResult>>() {
                    @Override
                    public void onNext(ApiResponse<FaceScanSecurityResult> response) {
                        if (view != null) {
                            view.onScanResult(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onScanError(new PromptMessage.Builder()
                                    .setThrowable(e)
                                    .setMessageText(e == null || e.getMessage() == null ? "" : e.getMessage())
                                    .build());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
