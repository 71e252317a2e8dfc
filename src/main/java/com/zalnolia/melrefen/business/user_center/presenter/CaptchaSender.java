package com.zalnolia.melrefen.business.user_center.presenter;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.user_center.callback.CaptchaSendCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.GetCaptchaRepo;
import com.zalnolia.melrefen.data_repo.model.request.GetCaptchaRequest;

/** Sends an SMS captcha (GetCaptchaRepo) and tells the callback on the main thread. */
public class CaptchaSender {

    private final GetCaptchaRepo repo = new GetCaptchaRepo();
    private CaptchaSendCallback callback;

    public void setCallback(CaptchaSendCallback callback) {
        this.callback = callback;
    }

    public void execute(GetCaptchaRequest request) {
        repo.setApiRepoCallback(new MainThreadRepoCallback<Object>() {
            @Override
            void start() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            void success(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            void failure(ApiThrowable throwable) {
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }

            @Override
            void end() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        repo.getCaptcha(request);
    }
}
