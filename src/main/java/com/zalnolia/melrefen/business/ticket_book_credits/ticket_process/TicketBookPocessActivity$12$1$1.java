/*
 * Handles the reply to a verification-code send started by TicketBookPocessActivity$12$1, and
 * reaches the activity through two outer links.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.text.TextUtils;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.GetCaptchaInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.util.ToastUtil;

final class TicketBookPocessActivity$12$1$1 extends CommonHandleSubscriber {
    final TicketBookPocessActivity$12$1 outer;

    TicketBookPocessActivity$12$1$1(TicketBookPocessActivity$12$1 ticketBookPocessActivity$12$1, Object obj) {
        super(obj);
        this.outer = ticketBookPocessActivity$12$1;
    }

    @Override
    public final void onHandledNext(Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        // A toast appears only when the reply has data and its tipMsg is non-empty. access$9900
        // runs and the loading indicator is hidden either way.
        if (apiResponse.getData() != null && !TextUtils.isEmpty(((GetCaptchaInfo) apiResponse.getData()).tipMsg)) {
            ToastUtil.show(this.outer.outer.activity, ((GetCaptchaInfo) apiResponse.getData()).tipMsg);
        }
        TicketBookPocessActivity.access$9900(this.outer.outer.activity);
        this.outer.outer.activity.getLoadingManager().hide();
    }

    @Override
    public final boolean onHandledError(Throwable th) {
        // A failure shows the throwable's message and also hides the indicator that was shown when
        // the request was sent.
        this.outer.outer.activity.showToast(th.getMessage());
        this.outer.outer.activity.getLoadingManager().hide();
        return true;
    }
}
