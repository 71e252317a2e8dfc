/*
 * FortuneInfoCallback that only uses a successful reply: it passes the account balance and the
 * parsed remaining loan to the activity. Start, finish, retry and failure are ignored, so a failed
 * query changes nothing on screen.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import com.zalnolia.melrefen.business.user_center.callback.FortuneInfoCallback;
import com.zalnolia.melrefen.data_repo.model.response.QueryFortuneInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class QueryResultActivity$20 implements FortuneInfoCallback {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$20(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFortuneLoaded(QueryFortuneInfo info) {
        // value stays null when surplusLoan is missing or not numeric. For example "1200.50" gives
        // 1200.5, while "" or null give null.
        Double value = null;
        try {
            value = Double.parseDouble(info.surplusLoan);
        } catch (Exception e) {
        }
        // info must be non-null: the parse error above is swallowed, but this read of
        // accountBalanceDouble is outside the try.
        QueryResultActivity.access$3400(this.activity, info.accountBalanceDouble, value);
    }

    @Override
    public final void onFortuneFailed(ApiThrowable throwable) {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onRetry() {
    }
}
