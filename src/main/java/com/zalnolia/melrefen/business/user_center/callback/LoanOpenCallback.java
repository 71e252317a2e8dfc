package com.zalnolia.melrefen.business.user_center.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.OpenLoanInfo;

/**
 * Answer to switching the member's points loan (积分透支) on or off: the loan state the server now
 * holds, or why it refused.
 */
public interface LoanOpenCallback {
    void onOpenLoanSuccess(OpenLoanInfo openLoanInfo);

    void onOpenLoanFailed(ApiThrowable e);
}
