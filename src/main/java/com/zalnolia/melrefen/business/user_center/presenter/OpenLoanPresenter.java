package com.zalnolia.melrefen.business.user_center.presenter;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.user_center.callback.LoanOpenCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.CP0001OpenLoanHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.OpenLoanInfo;

/**
 * Switches the member's points loan on or off (CP0001OpenLoanHttpRepo) and tells the callback on
 * the main thread.
 */
public class OpenLoanPresenter {

    private final CP0001OpenLoanHttpRepo repo = new CP0001OpenLoanHttpRepo();
    private LoanOpenCallback callback;

    public void setOpenLoanCallback(LoanOpenCallback callback) {
        this.callback = callback;
    }

    public void openLoan(boolean open) {
        repo.setApiRepoCallback(new MainThreadRepoCallback<OpenLoanInfo>() {
            @Override
            void start() {
            }

            @Override
            void success(OpenLoanInfo data) {
                if (callback != null) {
                    callback.onOpenLoanSuccess(data);
                }
            }

            @Override
            void failure(ApiThrowable throwable) {
                if (callback != null) {
                    callback.onOpenLoanFailed(throwable);
                }
            }

            @Override
            void end() {
            }
        });
        repo.openLoan(open);
    }
}
