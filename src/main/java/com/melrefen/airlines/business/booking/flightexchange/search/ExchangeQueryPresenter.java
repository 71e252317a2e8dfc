package com.melrefen.airlines.business.booking.flightexchange.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.melrefen.airlines.business.booking.flightexchange.detail.FlightDetailModel;
import com.melrefen.airlines.ui.flight.resultmile.ChooseAccountPopup;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultItem;

import java.util.List;

/**
 * Confirms the exchange cart: with an outbound pick in the cart, the booking goes on with the
 * account type of the search; when the search has none, the user picks the account in the
 * account popup and the booking goes on from that pick.
 */
public class ExchangeQueryPresenter {

    private final Activity activity;
    private final QueryContract.QueryCallback callback;
    private final FlightDetailModel model;

    public ExchangeQueryPresenter(Activity activity, QueryContract.QueryCallback callback,
            FlightDetailModel model) {
        this.activity = activity;
        this.callback = callback;
        this.model = model;
    }

    public void query(FlightSearchItem goItem, FlightSearchItem backItem, List<QueryResultItem> cartItems) {
        callback.onQueryStart();
        if (goItem == null || cartItems == null || cartItems.isEmpty()) {
            callback.onAccountTypeFailed();
            return;
        }
        String accountType = model.getExchangeData().getQueryParamInfo() == null ? null
                : model.getExchangeData().getQueryParamInfo().accountType;
        if (!TextUtils.isEmpty(accountType)) {
            callback.onAccountTypeLoaded(accountType);
            return;
        }
        ChooseAccountPopup popup = new ChooseAccountPopup(activity);
        popup.setListener(callback::onAccountTypeLoaded);
        popup.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The booking goes on only from the popup's pick; the loading state ends here.
        callback.onAccountTypeFailed();
    }
}
