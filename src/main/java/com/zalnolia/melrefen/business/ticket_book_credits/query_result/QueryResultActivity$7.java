/*
 * Turns a domestic tax reply into one total and passes it to an optional TaxCallback. The total is
 * the airport tax plus the fuel tax, both parsed from strings. Any parse problem or request error
 * ends in onTaxFailed. A null callback makes every outcome silent.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback.TaxInfoCallback;
import com.zalnolia.melrefen.data_repo.model.response.QueryTaxInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class QueryResultActivity$7 implements TaxInfoCallback {

    final /* synthetic */ QueryResultActivity activity;
    final /* synthetic */ boolean val$showLoading;
    final /* synthetic */ QueryResultActivity.TaxCallback val$callback;

    QueryResultActivity$7(QueryResultActivity activity, QueryResultActivity.TaxCallback taxCallback) {
        this.activity = activity;
        this.val$showLoading = false;
        this.val$callback = taxCallback;
    }

    @Override
    public final void onRequestStarted() {
        if (this.val$showLoading) {
            activity.getLoadingManager().show();
        }
    }

    @Override
    public final void onTaxInfo(QueryTaxInfo info) {
        try {
            // For example, airportTax "50" and fuelTax "30.5" give 80.5. A null or non-numeric
            // part throws, and so does a null info, which skips onTaxLoaded.
            double tax = Double.parseDouble(info.airportTax) + Double.parseDouble(info.fuelTax);
            if (this.val$callback != null) {
                this.val$callback.onTaxLoaded(tax);
            }
        } catch (Exception e) {
            // A parse failure goes to onTaxFailed, as a server error does below, so callers cannot
            // tell the two apart.
            if (this.val$callback != null) {
                QueryResultActivity.TaxCallback callback = this.val$callback;
                new Exception(e);
                callback.onTaxFailed();
            }
        }
    }

    @Override
    public final void onTaxError(ApiThrowable throwable) {
        // No callback means the error is ignored here.
        if (this.val$callback != null) {
            QueryResultActivity.TaxCallback callback = this.val$callback;
            new Exception(throwable);
            callback.onTaxFailed();
        }
    }

    @Override
    public final void onRequestFinished() {
        if (this.val$showLoading) {
            activity.getLoadingManager().hide();
        }
    }
}
