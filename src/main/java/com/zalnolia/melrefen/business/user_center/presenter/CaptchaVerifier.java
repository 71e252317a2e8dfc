package com.zalnolia.melrefen.business.user_center.presenter;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.user_center.callback.CaptchaVerifyCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.VerifyCaptchaRepo;
import com.zalnolia.melrefen.data_repo.model.request.VerifyCaptchaRequest;
import com.zalnolia.melrefen.data_repo.model.response.VerifyCapchaInfo;

/** Checks an SMS captcha (VerifyCaptchaRepo) and tells the callback on the main thread. */
public class CaptchaVerifier {

    private final VerifyCaptchaRepo repo = new VerifyCaptchaRepo();
    private CaptchaVerifyCallback callback;

    public void setCallback(CaptchaVerifyCallback callback) {
        this.callback = callback;
    }

    public void execute(VerifyCaptchaRequest request) {
        repo.setApiRepoCallback(new MainThreadRepoCallback<VerifyCapchaInfo>() {
            @Override
            void start() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            void success(VerifyCapchaInfo data) {
                if (callback != null) {
                    callback.onSuccess(data);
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
        repo.verifyCaptcha(request);
    }
}
