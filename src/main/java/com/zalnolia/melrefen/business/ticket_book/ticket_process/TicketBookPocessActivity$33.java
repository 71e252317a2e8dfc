/*
 * Subscriber for the recommended-cabin price check: it stores the response data as the activity's
 * recommendVerifyPriceInfo and shows the recommended cabin from recommendCabinResult.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.VerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

final class TicketBookPocessActivity$33 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$33(TicketBookPocessActivity activity, Object tag) {
        // The tag goes straight to the CommonHandleSubscriber constructor.
        super(tag);
        this.activity = activity;
    }

    @Override
    public final void onHandledNext(Object o) {
        // The field is overwritten even when the data is null, and the cabin is shown only when it
        // is not null.
        activity.recommendVerifyPriceInfo = (VerifyPriceInfo) ((ApiResponse) o).getData();
        if (activity.recommendVerifyPriceInfo != null) {
            activity.showRecommendCabin(activity.recommendCabinResult);
        }

    }

    // 不处理异常
    @Override
    public final boolean onHandledError(Throwable t) {
        return true;
    }
}
