/*
 * Drives the cart bar and its expandable panel on the flight detail screen, reading all cart and
 * trip state from a FlightListPresenter. initView wires the view listeners and the list adapter,
 * then calls refresh, which redraws the count, price, passenger rows and the share and favorite
 * actions. Removing a trip and booking are handed to the FlightDetailCallback set through
 * setActionListener. Favorite status is kept in storeInfo and changed through check, store and
 * cancel tasks whose callbacks come back into updateFavoriteState. ButterKnife binding in the
 * constructor must happen before initView, which uses both bound views.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.common.type.TripType;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.request.CheckStoreRequest;
import com.melrefen.airlines.repo.request.StoreRequest;
import com.melrefen.airlines.repo.response.CheckStoreInfo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.Tracker2;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.melrefen.airlines.view.ItemClickListener;
import com.melrefen.airlines.view.ShoppingCartExpandView;
import com.melrefen.airlines.view.ShoppingCartView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.callback.CancelStoreCallback;
import com.zalnolia.melrefen.business.ticket_book.query_result.callback.CheckStoreCallback;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightListPresenter;
import com.zalnolia.melrefen.business.ticket_book.query_result.task.CancelStoreTask;
import com.zalnolia.melrefen.business.ticket_book.query_result.task.CheckStoreTask;
import com.zalnolia.melrefen.business.ticket_book.query_result.task.StoreTask;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.wxapi.ShareDialog;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.util.List;

public class ShoppingCartController {
    @BindView(R.id.shoppingCartExpandView)
    ShoppingCartExpandView mShoppingCartExpandView;
    @BindView(R.id.shoppingCartView)
    ShoppingCartView mShoppingCartView;
    /**
     * Holds the last favorite-status result; it is read for the stored id and cleared by
     * updateFavoriteState when a logged-in user's trips are not stored.
     */
    CheckStoreInfo storeInfo;
    /**
     * Taken from the app component when the controller is created.
     */
    UserManager userManager = AppComponent.getUserManager();
    private Activity activity;
    /**
     * Receives book and remove actions; it is null until setActionListener is called, and until
     * then those clicks do nothing.
     */
    private FlightDetailCallback<QueryResultInfo> actionListener;
    private MultiTypeAdapter multiTypeAdapter;
    FlightListPresenter resultPresenter;

    public ShoppingCartController(Activity activity, FlightListPresenter resultPresenter) {
        this.resultPresenter = resultPresenter;
        this.activity = activity;
        // Fills the @BindView fields from the activity's views; initView needs them to be
        // non-null.
        ButterKnife.bind(this, activity);
    }

    public final void initView() {
        this.mShoppingCartView.setBookBtnListener(view -> onBookClick(view));
        // Expanding or collapsing the cart bar is mirrored on the expandable panel.
        this.mShoppingCartView.setOnCartExpandChangeListener(expanded -> setCartExpanded(expanded));
        // The panel's fold control collapses the cart bar.
        this.mShoppingCartExpandView.setFoldViewListener(view -> onFoldClick(view));
        // These starting states are overridden by updateActionViews at the end of refresh.
        this.mShoppingCartExpandView.setFavoriteViewVisibility(View.GONE);
        this.mShoppingCartExpandView.setFavoriteViewListener(view -> onFavoriteClick(view));
        this.mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
        this.mShoppingCartExpandView.setShareViewListener(view -> onShareClick(view));
        RecyclerView recyclerView = this.mShoppingCartExpandView.getRecyclerView();
        FlightDetailParams detailParams = this.resultPresenter.getDetailParams();
        this.multiTypeAdapter = new MultiTypeAdapter();
        // Each cart row is a QueryResultInfo; a click on the row's binder is treated as a delete
        // request for that row's position.
        this.multiTypeAdapter.register(QueryResultInfo.class, new CartItemViewBinder(this.resultPresenter, new ItemClickListener() {
            @Override
            public final void onItemClick(Object item, int position) {
                removeItemTip((QueryResultInfo) item, position);
            }
        }));
        // Cart items come from the presenter's detail params; refresh never calls setItems again
        // and only notifies the adapter.
        this.multiTypeAdapter.setItems(detailParams.getCartItems());
        DividerItemDecoration divider = new DividerItemDecoration(this.activity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(this.activity.getResources().getDrawable(R.drawable.common_divider_h_tine));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(this.multiTypeAdapter);
        // Redraws once, so the bar matches the current cart before any user action.
        refresh();
    }

    private void onBookClick(View view) {
        if (this.actionListener != null) {
            this.actionListener.onBook();
        }
    }

    private void setCartExpanded(boolean expanded) {
        this.mShoppingCartExpandView.setExpand(expanded);
    }

    private void onFoldClick(View view) {
        this.mShoppingCartView.setExpand(false);
    }

    /**
     * Opens the share dialog with fixed source and type tags; capturing and sending are left to
     * ShareDialog.
     */
    private void onShareClick(View view) {
        ShareDialog.ShareInfo info = new ShareDialog.ShareInfo();
        info.sourceSubType = "flightList";
        info.shareSource = "in";
        info.shareType = "shareScreenCap";
        new ShareDialog(this.activity, info).show();
    }

    // Asks for confirmation before removing a trip from the cart when the presenter requires it.
    private void removeItemTip(QueryResultInfo item, int index) {
        if (this.resultPresenter.isDeleteConfirmRequired()) {
            CommonDialog dialog = new CommonDialog(this.activity);
            dialog.setTwoButtonMode(true);
            String startCityName = item.startCity;
            String endCityName = item.endCity;
            // The last cart position (trip count minus one) gets its own message text. For
            // example, with two trips, index 1 uses the last-trip tip and index 0 uses the general
            // one; both take the start and end city names.
            if (index == this.resultPresenter.getTripCount() - 1) {
                dialog.setContentText(ClickThrottle.getString(R.string.delete_cart_item_tip_last_trip, startCityName, endCityName));
            } else {
                dialog.setContentText(ClickThrottle.getString(R.string.delete_cart_item_tip, startCityName, endCityName));
            }
            dialog.setCancelBtnText(AppContext.getContext().getString(R.string.common__dialog_btn_cancel_text));
            dialog.setConfirmBtnText(AppContext.getContext().getString(R.string.common__dialog_btn_confirm_text));
            // The confirm path goes through DeleteCartItemListener, which calls removeItem with
            // the same index.
            dialog.setConfirmDialogListener(new DeleteCartItemListener(this, item, index));
            dialog.show();
            return;
        }
        // Without the confirmation setting, removal goes straight to the action listener.
        removeItem(index);
    }

    private void onFavoriteClick(View view) {
        // A logged-out user gets a toast and a tracking event, and no request is sent.
        if (!this.userManager.isLogin()) {
            ClickThrottle.showToast(R.string.ticket_book__query_result__not_login_note_text);
            trackBooking();
            return;
        }
        // Uses storeInfo from an earlier check. A stored entry whose id parses to a positive long,
        // such as "42", is cancelled directly; otherwise a fresh check decides, through
        // CheckStoreResultCallback, whether to cancel or store.
        long storeId = -1;
        if (this.storeInfo != null && this.storeInfo.stored && !TextUtils.isEmpty(this.storeInfo.id)) {
            try {
                storeId = Long.parseLong(this.storeInfo.id);
            } catch (Exception ignored) {
            }
        }
        if (storeId > 0) {
            cancelStore(storeId);
            return;
        }
        CheckStoreTask checkRequest = new CheckStoreTask();
        checkRequest.setCallback(new CheckStoreResultCallback(this));
        // The second trip is passed even when it is null; only the search info and the first trip
        // are checked.
        TicketSearchInfo searchInfo = ((QueryResultParamInfo) this.resultPresenter.getDetailParams().getParamInfo()).ticketSearchInfo;
        QueryResultInfo trip1 = this.resultPresenter.getFirstTrip();
        QueryResultInfo trip2 = this.resultPresenter.getSecondTrip();
        // If either is missing, nothing is sent and the click has no visible effect.
        if (searchInfo != null && trip1 != null) {
            checkRequest.check(CheckStoreRequest.create(StoreRequest.create(searchInfo, trip1, trip2)));
        }
    }

    /**
     * The listener performs the actual removal; this class redraws only when refresh is called.
     */
    void removeItem(int index) {
        if (this.actionListener != null) {
            this.actionListener.onRemove(index);
        }
    }

    /**
     * Rebuilds the cart bar from presenter state; it must run after each cart change, because
     * nothing else in this class reacts to changes.
     */
    public final void refresh() {
        FlightDetailParams param = this.resultPresenter.getDetailParams();
        if (this.resultPresenter.hasCartItems()) {
            // A non-empty cart may still be shown disabled when the presenter says so.
            this.mShoppingCartView.setCartEnabled(!this.resultPresenter.isCartDisabled());
            this.mShoppingCartView.setCartNum(String.valueOf(param.getCartItems().size()));
            this.mShoppingCartView.setShow(true);
            // PriceSummaryBuilder derives per-passenger prices and counts from the presenter;
            // without a price, the amount and the book button are hidden.
            PriceSummary priceSummary = PriceSummaryBuilder.build(this.resultPresenter);
            if (priceSummary.hasPrice()) {
                // One-way shows the adult fare with the adult label; every other trip type shows
                // the total price with the total label.
                if (isSingleTrip()) {
                    String amount = priceSummary.getAdultPrice();
                    this.mShoppingCartView.setTotalAmount(PriceFormatter.format(amount, "¥"));
                    this.mShoppingCartView.setTotalLabel(R.string.shopping_cart_adult_label);
                } else {
                    String amount = priceSummary.getTotalPrice();
                    this.mShoppingCartView.setTotalAmount(PriceFormatter.format(amount, "¥"));
                    this.mShoppingCartView.setTotalLabel(R.string.shopping_cart_total_label);
                }
                this.mShoppingCartView.setAmountVisibility(View.VISIBLE);
                this.mShoppingCartView.setBookBtnVisibility(View.VISIBLE);
            } else {
                this.mShoppingCartView.setAmountVisibility(View.GONE);
                this.mShoppingCartView.setBookBtnVisibility(View.GONE);
            }
            updatePassengerInfo(priceSummary);
            // Rows are redrawn in both branches, so removed items disappear even when the bar is
            // hidden.
            this.multiTypeAdapter.notifyDataSetChanged();
        } else {
            this.multiTypeAdapter.notifyDataSetChanged();
            this.mShoppingCartView.setShow(false);
        }
        // Share and favorite visibility depend on isSelectionComplete rather than on the cart
        // count, so this runs for an empty cart too.
        updateActionViews();
    }

    /**
     * This may be set before or after initView; the listener is read only when a click arrives.
     */
    public final void setActionListener(FlightDetailCallback<QueryResultInfo> listener) {
        this.actionListener = listener;
    }

    private void updateActionViews() {
        // An incomplete selection hides both share and favorite. Multi-trip hides only favorite;
        // other trip types show it and start a status check on each refresh.
        if (this.resultPresenter.isSelectionComplete()) {
            this.mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
            TripType tripType = this.resultPresenter.getTripType();
            if (TripType.MULTI_TRIP.equals(tripType)) {
                this.mShoppingCartExpandView.setFavoriteViewVisibility(View.GONE);
            } else {
                this.mShoppingCartExpandView.setFavoriteViewVisibility(View.VISIBLE);
                queryStoreStatus();
            }
        } else {
            this.mShoppingCartExpandView.setFavoriteViewVisibility(View.GONE);
            this.mShoppingCartExpandView.setShareViewVisibility(View.GONE);
        }
    }

    private void updatePassengerInfo(PriceSummary priceSummary) {
        // One-way hides the count summary and shows per-passenger fares; other types show the
        // adult and child count line instead of fares.
        if (isSingleTrip()) {
            this.mShoppingCartExpandView.setPassengerInfoVisibility(View.GONE);
            updatePassengerDetails(priceSummary);
            return;
        }
        this.mShoppingCartExpandView.setMidDividerVisibility(true);
        this.mShoppingCartExpandView.setPassengerInfoVisibility(View.VISIBLE);
        this.mShoppingCartExpandView.setPassengerViewVisibility(View.GONE);
        updatePassengerSummary(priceSummary);
    }

    private void updatePassengerSummary(PriceSummary priceSummary) {
        int adultNum = priceSummary.getAdultCount();
        int childNum = priceSummary.getChildCount();
        String adultText = this.activity.getString(R.string.ticket_book__query_result__adu);
        String childText = this.activity.getString(R.string.ticket_book__query_result__child);
        // With 2 adults and 1 child, this yields the adult label followed by x2, a space, then the
        // child label followed by x1.
        String summary = String.format("%sx%d %sx%d", adultText, adultNum, childText, childNum);
        this.mShoppingCartExpandView.setPassengerInfo(summary);
    }

    private void updatePassengerDetails(PriceSummary priceSummary) {
        if (priceSummary.hasPrice()) {
            this.mShoppingCartExpandView.setMidDividerVisibility(true);
            this.mShoppingCartExpandView.setPassengerViewVisibility(View.VISIBLE);
            // Child and infant rows are shown only when their counts are above zero; otherwise
            // their price text stays empty, so no price is formatted for them.
            boolean hasChild = priceSummary.getChildCount() > 0;
            boolean hasInfant = priceSummary.getInfantCount() > 0;
            String adultPrice = PriceFormatter.format(priceSummary.getAdultPrice(), "¥");
            String childPrice = hasChild ? PriceFormatter.format(priceSummary.getChildPrice(), "¥") : "";
            String infantPrice = hasInfant ? PriceFormatter.format(priceSummary.getInfantPrice(), "¥") : "";
            this.mShoppingCartExpandView.setPassengerAdult(priceSummary.getAdultLabel(), adultPrice);
            this.mShoppingCartExpandView.setPassengerChild(!hasChild ? View.GONE : View.VISIBLE, priceSummary.getChildLabel(), childPrice);
            this.mShoppingCartExpandView.setPassengerInfant(hasInfant ? View.VISIBLE : View.GONE, priceSummary.getInfantLabel(), infantPrice);
            return;
        }
        // Without a price, the divider and the passenger rows are hidden together.
        this.mShoppingCartExpandView.setMidDividerVisibility(false);
        this.mShoppingCartExpandView.setPassengerViewVisibility(View.GONE);
    }

    private boolean isSingleTrip() {
        // Every trip type that isOneWay rejects takes the total-price and count-summary path.
        return TripTypeUtils.isOneWay(this.resultPresenter.getTripType());
    }

    /**
     * Called from a direct favorite click and from CheckStoreResultCallback. On success it shows a
     * toast and clears the favorite state, which also drops storeInfo when the user is logged in.
     */
    void cancelStore(long storeId) {
        CancelStoreTask cancelRequest = new CancelStoreTask();
        cancelRequest.setCallback(new CancelStoreCallback() {
            @Override
            public final void onCancelSucceed() {
                ClickThrottle.showToast(R.string.ticket_book__query_result__store_cancel_succeed_note_text);
                updateFavoriteState(false);
            }
        });
        cancelRequest.cancel(storeId);
    }

    private void queryStoreStatus() {
        // A logged-out user skips the request, so the favorite icon keeps whatever state it had.
        if (!this.userManager.isLogin()) {
            return;
        }
        CheckStoreTask checkRequest = new CheckStoreTask();
        checkRequest.setCallback(new CheckStoreCallback() {
            @Override
            public final void onChecked(CheckStoreInfo info) {
                // Unlike CheckStoreResultCallback, this only records the status and updates the
                // icon; it never stores or cancels.
                storeInfo = info;
                updateFavoriteState(info.stored);
            }
        });
        TicketSearchInfo searchInfo = ((QueryResultParamInfo) this.resultPresenter.getDetailParams().getParamInfo()).ticketSearchInfo;
        QueryResultInfo trip1 = this.resultPresenter.getFirstTrip();
        QueryResultInfo trip2 = this.resultPresenter.getSecondTrip();
        if (searchInfo != null && trip1 != null) {
            checkRequest.check(CheckStoreRequest.create(StoreRequest.create(searchInfo, trip1, trip2)));
        }
    }

    final void trackBooking() {
        // Round trips need both trips to be present; other types need only the first.
        boolean isBack = TripTypeUtils.isRoundTrip(this.resultPresenter.getTripType());
        QueryResultParamInfo param = (QueryResultParamInfo) this.resultPresenter.getDetailParams().getParamInfo();
        QueryResultInfo trip1 = this.resultPresenter.getFirstTrip();
        QueryResultInfo trip2 = this.resultPresenter.getSecondTrip();
        if (param != null && param.ticketSearchInfo != null && trip1 != null && (!isBack || trip2 != null)) {
            // Joins the first trip's flight numbers with commas, so a list of A and B gives "A,B",
            // with no comma after the last one.
            StringBuilder fltNos = new StringBuilder();
            List<String> fltNosList = trip1.airItinerary.getFltNosList();
            for (int index = 0; index < fltNosList.size(); index++) {
                fltNos.append(fltNosList.get(index));
                if (index < fltNosList.size() - 1) {
                    fltNos.append(",");
                }
            }
            // For round trips the label comes from the second trip; otherwise it comes from the
            // first.
            String route = isBack ? trip2.trackingLabel() : trip1.trackingLabel();
            // Every dash is removed from the departure date string before it is sent.
            String goDate = trip1.airItinerary.getDepDate().replaceAll("-", "");
            String cabins = trip1.pricePoint.getCabins();
            // Round trips send the second trip's flights, date and cabins with flag "1"; other
            // trips send "0" and empty strings in those three slots.
            if (isBack) {
                StringBuilder fltNos2 = new StringBuilder();
                if (isBack) {
                    List<String> fltNosList2 = trip2.airItinerary.getFltNosList();
                    for (int index = 0; index < fltNosList2.size(); index++) {
                        fltNos2.append(fltNosList2.get(index));
                        if (index < fltNosList2.size() - 1) {
                            fltNos2.append(",");
                        }
                    }
                }
                String backDate = trip2.airItinerary.getDepDate().replaceAll("-", "");
                String cabins2 = trip2.pricePoint.getCabins();
                Tracker2.trackStore("300209", param.orgCode, param.dstCode, fltNos.toString(), route, goDate, cabins,
                        "1", fltNos2.toString(), backDate, cabins2, String.valueOf(param.ticketSearchInfo.adultCount),
                        String.valueOf(param.ticketSearchInfo.childCount));
                return;
            }
            Tracker2.trackStore("300209", param.orgCode, param.dstCode, fltNos.toString(), route, goDate, cabins, "0",
                    "", "", "", String.valueOf(param.ticketSearchInfo.adultCount), String.valueOf(param.ticketSearchInfo.childCount));
        }
    }

    /**
     * Reached from CheckStoreResultCallback when the check finds no stored entry. A missing search
     * info or first trip shows a cannot-store toast instead of sending a request.
     */
    void storeCart() {
        StoreTask storeTripRequest = new StoreTask();
        TicketSearchInfo searchInfo = ((QueryResultParamInfo) this.resultPresenter.getDetailParams().getParamInfo()).ticketSearchInfo;
        QueryResultInfo trip1 = this.resultPresenter.getFirstTrip();
        QueryResultInfo trip2 = this.resultPresenter.getSecondTrip();
        if (searchInfo == null || trip1 == null) {
            ClickThrottle.showToast(R.string.ticket_book__query_result__can_not_store_text);
            return;
        }
        StoreRequest request = StoreRequest.create(searchInfo, trip1, trip2);
        // On success, StoreSuccessCallback marks the favorite icon selected.
        storeTripRequest.setCallback(new StoreSuccessCallback(this));
        storeTripRequest.store(request);
        // Tracking runs as soon as the request is sent, not when it succeeds.
        trackBooking();
    }

    /**
     * A logged-out user always sees the icon unselected, and storeInfo is left untouched. A
     * logged-in user whose trips are not stored also has storeInfo cleared, so the next favorite
     * click starts with a fresh check.
     */
    void updateFavoriteState(boolean stored) {
        if (!this.userManager.isLogin()) {
            this.mShoppingCartExpandView.setFavoriteSelected(false);
        } else if (stored) {
            this.mShoppingCartExpandView.setFavoriteSelected(true);
        } else {
            this.mShoppingCartExpandView.setFavoriteSelected(false);
            this.storeInfo = null;
        }
    }
}
