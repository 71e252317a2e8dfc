/*
 * Handles an international tax reply. It stores the free-baggage allowances for each direction on
 * the activity and then works out one tax total for an optional TaxCallback. Each tax part is read
 * separately and counts as zero when missing. A present totalTax replaces the sum.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback.InterTaxInfoCallback;
import com.zalnolia.melrefen.data_repo.model.response.QueryInterTaxInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class QueryResultActivity$8 implements InterTaxInfoCallback {

    final /* synthetic */ QueryResultActivity activity;
    final /* synthetic */ boolean val$showLoading;
    final /* synthetic */ QueryResultActivity.TaxCallback val$callback;

    QueryResultActivity$8(QueryResultActivity activity, QueryResultActivity.TaxCallback taxCallback) {
        this.activity = activity;
        this.val$showLoading = false;
        this.val$callback = taxCallback;
    }

    @Override
    public final void onRequestStarted() {
        if (this.val$showLoading) {
            this.activity.getLoadingManager().show();
        }
    }

    @Override
    public final void onInterTaxInfo(QueryInterTaxInfo info) {
        try {
            double tax;
            // Baggage entry 0 is the outbound allowance and entry 1 the return one. When an entry
            // is missing, the activity keeps its earlier value rather than being cleared.
            if (info.baggages != null && info.baggages.size() > 0 && info.baggages.get(0) != null) {
                this.activity.goFreeBag = info.baggages.get(0).freeBaggageAllowance;
            }
            if (info.baggages != null && info.baggages.size() > 1 && info.baggages.get(1) != null) {
                this.activity.backFreeBag = info.baggages.get(1).freeBaggageAllowance;
            }
            double airportTax = 0.0;
            // Each part is read in its own try, so one null part becomes 0.0 without losing the
            // others.
            try {
                airportTax = info.airportTax.doubleValue();
            } catch (Exception e) {
            }
            double fuelCharge = 0.0;
            try {
                fuelCharge = info.fuelTax.doubleValue();
            } catch (Exception e2) {
            }
            double otherCharge = 0.0;
            try {
                otherCharge = info.otherTax.doubleValue();
            } catch (Exception e3) {
            }
            // For example, airport 50, fuel 30 and other tax null give 80.0.
            tax = (airportTax + fuelCharge) + otherCharge;
            try {
                // A non-null totalTax wins over the sum: with totalTax 90 the callback gets 90.0
                // even if the parts add to 80. A null totalTax throws here, and the sum is kept.
                tax = info.totalTax.doubleValue();
            } catch (Exception e4) {
            }
            if (this.val$callback != null) {
                this.val$callback.onTaxLoaded(tax);
            }
        } catch (Exception e5) {
            e5.printStackTrace();
            if (this.val$callback != null) {
                QueryResultActivity.TaxCallback callback = this.val$callback;
                new Exception(e5);
                callback.onTaxFailed();
            }
        }
    }

    @Override
    public final void onTaxError(ApiThrowable throwable) {
        // A server error gives the same onTaxFailed as a bad reply, and a missing callback ignores
        // it.
        if (this.val$callback != null) {
            QueryResultActivity.TaxCallback callback = this.val$callback;
            new Exception(throwable);
            callback.onTaxFailed();
        }
    }

    @Override
    public final void onRequestFinished() {
        if (this.val$showLoading) {
            this.activity.getLoadingManager().hide();
        }
    }
}
