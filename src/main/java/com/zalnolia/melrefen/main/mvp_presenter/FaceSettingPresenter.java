package com.zalnolia.melrefen.main.mvp_presenter;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.FaceSwitchRequest;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.melrefen.main.contract.FaceSettingContract;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Switches face recognition on (1) or off (2) for the user of the reset token
 * (faceApiSwitch) and reports the outcome to the attached view on the main thread.
 */
public class FaceSettingPresenter {
    private FaceSettingContract.FaceOpenCallback view;
    private Subscription subscription;

    public void attachView(FaceSettingContract.FaceOpenCallback view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /** @param status FaceSwitchRequest.FACE_SWITCH_OPEN (1) or FACE_SWITCH_CLOSE (2) */
    public void updateFaceStatus(String resetToken, int status) {
        subscription = AppInjector.getHnaApiService()
                .faceApiSwitch(new ApiRequest<>(new FaceSwitchRequest(resetToken, status)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<Object>>() {
                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            view.onFaceOpenSuccess();
                        } else {
                            view.onFaceOpenFailed(new PromptMessage.Builder()
                                    .setResponse(response)
                                    .setCode(response == null ? null : response.getErrorCode())
                                    .setMessageText(response == null ? "" : response.getErrorMessage())
                                    .build());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onFaceOpenFailed(new PromptMessage.Builder()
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
