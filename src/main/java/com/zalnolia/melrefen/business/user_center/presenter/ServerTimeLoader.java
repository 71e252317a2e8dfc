package com.zalnolia.melrefen.business.user_center.presenter;

import com.melrefen.airlines.domain.auth.VerifyUserIsLoginPresenter;
import com.melrefen.airlines.domain.auth.VerifyUserIsLoginView;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.user_center.callback.ServerTimeListener;

/**
 * Reads the server's clock from the login check (common/auth/isLogin), whose response carries
 * systime, as the current pay screen does. Each load() makes one request; the listener hears
 * its success or failure on the main thread.
 */
public class ServerTimeLoader {

    private ServerTimeListener listener;

    public void setListener(ServerTimeListener listener) {
        this.listener = listener;
    }

    public void load() {
        VerifyUserIsLoginPresenter presenter = new VerifyUserIsLoginPresenter();
        presenter.setView(new VerifyUserIsLoginView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showResult(ApiResponse<Object> response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void showError(Throwable e) {
                if (listener != null) {
                    listener.onFailure(e instanceof ApiThrowable ? (ApiThrowable) e
                            : CommonHandleThrowable.handleThrowable(e));
                }
            }

            @Override
            public void hideLoading() {
            }
        });
        presenter.verifyUserIsLogin();
    }
}
