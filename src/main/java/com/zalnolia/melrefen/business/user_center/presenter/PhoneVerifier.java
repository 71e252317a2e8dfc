package com.zalnolia.melrefen.business.user_center.presenter;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.user_center.callback.PhoneVerifyCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.EB0001VerifyPhoneHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyPhoneInfo;

/**
 * Asks which members hold a phone (EB0001VerifyPhoneHttpRepo) and tells the callback on the main
 * thread. The register screens call it as execute or verifyPhone.
 */
public class PhoneVerifier {

    private final EB0001VerifyPhoneHttpRepo repo = new EB0001VerifyPhoneHttpRepo();
    private PhoneVerifyCallback callback;

    public void setCallback(PhoneVerifyCallback callback) {
        this.callback = callback;
    }

    public void execute(String phone) {
        repo.setApiRepoCallback(new MainThreadRepoCallback<VerifyPhoneInfo>() {
            @Override
            void start() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            void success(VerifyPhoneInfo data) {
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
        repo.verifyPhone(phone);
    }

    public void verifyPhone(String phone) {
        execute(phone);
    }
}
