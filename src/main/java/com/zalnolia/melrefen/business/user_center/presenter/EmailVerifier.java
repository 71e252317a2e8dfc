package com.zalnolia.melrefen.business.user_center.presenter;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.user_center.callback.EmailVerifyCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.EB0001VerifyEmailHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.VerifyEmailInfo;

/**
 * Asks which members hold a email (EB0001VerifyEmailHttpRepo) and tells the callback on the main
 * thread. The register screens call it as execute or verifyEmail.
 */
public class EmailVerifier {

    private final EB0001VerifyEmailHttpRepo repo = new EB0001VerifyEmailHttpRepo();
    private EmailVerifyCallback callback;

    public void setCallback(EmailVerifyCallback callback) {
        this.callback = callback;
    }

    public void execute(String email) {
        repo.setApiRepoCallback(new MainThreadRepoCallback<VerifyEmailInfo>() {
            @Override
            void start() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            void success(VerifyEmailInfo data) {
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
        repo.verifyEmail(email);
    }

    public void verifyEmail(String email) {
        execute(email);
    }
}
