/*
 * Handles the reply to a request to open a loan for the account shown in a dialog. On success it
 * updates the activity with the stored model, refresh flag and fortune info, then closes the
 * dialog. It then shows a tip and passes the balance and remaining loan on. On failure it only
 * shows the server's message, and the dialog stays open.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import android.app.Dialog;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.CreditQueryModel;
import com.zalnolia.melrefen.business.user_center.callback.LoanOpenCallback;
import com.zalnolia.melrefen.data_repo.model.response.OpenLoanInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFortuneInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class QueryResultActivity$14 implements LoanOpenCallback {

    final /* synthetic */ QueryResultActivity activity;
    final /* synthetic */ CreditQueryModel model;
    final /* synthetic */ boolean refresh;
    final /* synthetic */ QueryFortuneInfo fortuneInfo;
    final /* synthetic */ Dialog dialog;

    QueryResultActivity$14(QueryResultActivity activity, CreditQueryModel model, boolean refresh, QueryFortuneInfo fortuneInfo, Dialog dialog) {
        this.activity = activity;
        this.model = model;
        this.refresh = refresh;
        this.fortuneInfo = fortuneInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onLoanOpened(OpenLoanInfo info) {
        // All three checks must pass, so a null reply or loanYN false leaves the dialog open and
        // shows nothing.
        if (this.activity.canDoUiOperation() && info != null && info.loanYN) {
            // Runs before the dialog is closed; the final argument is always null here.
            QueryResultActivity.access$3800(this.activity, this.model, this.refresh, this.fortuneInfo, null);
            this.dialog.dismiss();
            Double value = null;
            // value stays null when surplusLoan is null (NullPointerException) or not a number
            // (NumberFormatException), and both are swallowed, so the helper below may receive a
            // null remaining loan.
            try {
                value = Double.parseDouble(this.fortuneInfo.surplusLoan);
            } catch (Exception e) {
            }
            this.activity.showToast(this.activity.getString(R.string.ticket_book__open_load_tips));
            // The balance is read as an already-parsed double, while the remaining loan needs the
            // parse above.
            QueryResultActivity.access$3400(this.activity, this.fortuneInfo.accountBalanceDouble, value);
        }
    }

    @Override
    public final void onLoanFailed(ApiThrowable throwable) {
        if (this.activity.canDoUiOperation()) {
            // Skipped when the activity can no longer touch its UI, so a reply after the screen
            // closes is ignored.
            this.activity.showToast(throwable.getErrorMessage());
        }
    }
}
