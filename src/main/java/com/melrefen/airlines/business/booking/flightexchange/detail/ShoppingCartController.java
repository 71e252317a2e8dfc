/*
 * Drives the cart bar and its expandable trip list on the flight-exchange detail screen, reading
 * cart contents and trip state from a FlightDetailModel. The constructor binds the two cart views
 * from the activity, and setup must follow: it wires the listeners, builds the list adapter and
 * calls refresh. refresh redraws the count, the point total and the tax line for the current trip
 * type, and starts a tax query whose answer arrives later through updateSubAmount. Row removal and
 * booking go out to the page listener and the detail callback. At most one tax subscription is
 * kept; it is cancelled before each new query and on each removal.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.detail.FlightDetailCallback;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.melrefen.airlines.repo.remote.TaxRepo;
import com.melrefen.airlines.repo.request.TaxRequest;
import com.melrefen.airlines.repo.response.tax.TaxResult;
import com.melrefen.airlines.view.DividerItemDecorationEx;
import com.melrefen.airlines.view.OnItemActionListener;
import com.melrefen.airlines.view.ShoppingCartExpandView;
import com.melrefen.airlines.view.ShoppingCartView;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultParamInfo;
import com.zalnolia.melrefen.common.CommonDialog;
import com.zalnolia.melrefen.common.util.PriceFormatter;
import com.zalnolia.melrefen.wxapi.ShareDialog;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxLoadingTransformer;
import com.zalnolia.hnairlib.utils.ClickThrottle;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Subscription;

public class ShoppingCartController {
    private Activity activity;

    @BindView(R.id.shoppingCartExpandView)
    ShoppingCartExpandView mShoppingCartExpandView;

    @BindView(R.id.shoppingCartView)
    ShoppingCartView mShoppingCartView;
    private MultiTypeAdapter adapter;
    private FlightDetailCallback<QueryResultItem> pageListener;
    private FlightDetailCallback<?> callback;
    private FlightDetailModel presenter;
    /**
     * Holds the last non-empty total passed to formatTotalPoint, and keeps that value when a later
     * total is empty.
     */
    private String totalPoint;
    /**
     * The in-flight tax query, so it can be cancelled when a newer query starts or a cart row is
     * removed.
     */
    Subscription subscription;

    public ShoppingCartController(Activity activity, FlightDetailModel presenter) {
        this.presenter = presenter;
        this.activity = activity;
        // Both @BindView fields stay null until this bind, so setup must not run before the
        // constructor has finished.
        ButterKnife.bind(this, activity);
    }

    public final void setup() {
        this.mShoppingCartView.setBookBtnListener(this::onBookClick);
        this.mShoppingCartView.setOnCartExpandChangeListener(this::setCartExpanded);
        this.mShoppingCartExpandView.setFoldViewListener(this::onFoldClick);
        this.mShoppingCartExpandView.setFavoriteViewVisibility(View.GONE);
        this.mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
        this.mShoppingCartExpandView.setShareViewListener(this::onShareClick);
        RecyclerView recyclerView = this.mShoppingCartExpandView.getRecyclerView();
        FlightExchangeData exchangeData = this.presenter.getExchangeData();
        this.adapter = new MultiTypeAdapter();
        // The listener gets each removal request from a cart row, together with the row's
        // position.
        this.adapter.register(QueryResultItem.class, new FlightItemBinder(this.presenter, new OnItemActionListener() {
            @Override
            public final void onItemAction(Object itemData, int position) {
                QueryResultItem cartItem = (QueryResultItem) itemData;
                // Removal may need to be confirmed by the user first
                if (ShoppingCartController.this.presenter.isDeleteAllowed()) {
                    CommonDialog commonDialog = new CommonDialog(activity);
                    commonDialog.setShowCancelButton(true);
                    // Example: with a cart of 3, position 2 gets the last-trip message, and
                    // positions 0 and 1 get the general one.
                    int messageRes = position == ShoppingCartController.this.presenter.getCartSize() - 1 ? R.string.delete_cart_item_tip_last_trip : R.string.delete_cart_item_tip;
                    commonDialog.setMessage(ClickThrottle.format(messageRes, cartItem.from, cartItem.to));
                    commonDialog.setCancelText(AppContext.get().getString(R.string.common__dialog_btn_cancel_text));
                    commonDialog.setConfirmText(AppContext.get().getString(R.string.common__dialog_btn_confirm_text));
                    commonDialog.setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public final boolean onConfirmBtnClick() {
                            ShoppingCartController.this.removeItem(position);
                            return true;
                        }

                        @Override
                        public final boolean onCancelBtnClick() {
                            return false;
                        }
                    });
                    commonDialog.show();
                    return;
                }
                // When isDeleteAllowed is false, the row is removed at once with no dialog.
                ShoppingCartController.this.removeItem(position);
            }
        }));
        // refresh never calls setItems again; it only notifies the adapter about this list.
        this.adapter.setItems(exchangeData.getCartItems());
        DividerItemDecorationEx listDividerDecoration = new DividerItemDecorationEx(this.activity, LinearLayoutManager.VERTICAL);
        listDividerDecoration.setDivider(this.activity.getResources().getDrawable(R.drawable.common_divider_h_tine));
        recyclerView.addItemDecoration(listDividerDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(this.adapter);
        // Fills the bar from the current cart right away, so it matches the cart the first time it
        // is shown.
        refresh();
    }

    /**
     * Branches on the cart and trip type: with an empty cart it hides the bar; for a one-way trip
     * it shows the go item's total; for a return outbound it hides the amount and the book button;
     * for a return inbound it shows a total only once a back item is chosen. Any other trip type
     * leaves the amount and book visibility unchanged.
     */
    public final void refresh() {
        FlightExchangeData exchangeData = this.presenter.getExchangeData();
        if (this.presenter.hasItems()) {
            this.mShoppingCartView.setBookEnabled(!this.presenter.isSelectionLocked());
            this.mShoppingCartView.setCartNum(String.valueOf(exchangeData.getCartItems().size()));
            this.mShoppingCartView.setShow(true);
            TripType tripType = this.presenter.getTripType();
            if (TripType.ONE_WAY.equals(tripType)) {
                QueryResultItem goItem = this.presenter.getGoItem();
                // One-way mode expects getGoItem to be non-null, since its fare is read without a
                // check.
                this.mShoppingCartView.setTotalAmount(formatTotalPoint(goItem.fareInfo.getPriceInfo().getTotalConsumPoint()));
                TaxRequest taxRequest = new TaxRequest();
                taxRequest.setShoppingKey(this.presenter.getShoppingKey());
                taxRequest.setGoPPKey(goItem.fareInfo.getPriceInfo().getPricePointKey());
                // The tax line first shows a querying text, and updateSubAmount replaces it once
                // the request answers.
                loadTax(taxRequest);
                this.mShoppingCartView.setAmountVisibility(View.VISIBLE);
                this.mShoppingCartView.setBookBtnVisibility(View.VISIBLE);
            } else if (!TripType.ROUND_TRIP_GO.equals(tripType)) {
                if (TripType.ROUND_TRIP_BACK.equals(tripType)) {
                    QueryResultItem goItem = this.presenter.getGoItem();
                    QueryResultItem backItem = this.presenter.getBackItem();
                    if (backItem != null) {
                        // Example: with isTotalFromRoundTrip false and two cart items priced
                        // 1200.4 and 800.3 for the passenger counts, the sum 2000.7 becomes
                        // "2001"; with it true, the back item's own total points are used.
                        String total = !this.presenter.isTotalFromRoundTrip() ? computeTotalTax(this.presenter.getCartItems()) : backItem.fareInfo.getPriceInfo().getTotalConsumPoint();
                        this.mShoppingCartView.setTotalAmount(formatTotalPoint(total));
                        TaxRequest taxRequest = new TaxRequest();
                        taxRequest.setShoppingKey(this.presenter.getShoppingKey());
                        taxRequest.setGoPPKey(goItem.fareInfo.getPriceInfo().getPricePointKey());
                        taxRequest.setRtPPKey(backItem.fareInfo.getPriceInfo().getPricePointKey());
                        loadTax(taxRequest);
                        this.mShoppingCartView.setAmountVisibility(View.VISIBLE);
                        this.mShoppingCartView.setBookBtnVisibility(View.VISIBLE);
                    } else {
                        // The tax line is hidden too, so a sub amount from an earlier state does
                        // not stay on screen.
                        this.mShoppingCartView.setAmountVisibility(View.GONE);
                        this.mShoppingCartView.setBookBtnVisibility(View.GONE);
                        this.mShoppingCartView.setSubAmountVisibility(View.GONE);
                    }
                }
            } else {
                this.mShoppingCartView.setAmountVisibility(View.GONE);
                this.mShoppingCartView.setBookBtnVisibility(View.GONE);
                this.mShoppingCartView.setSubAmountVisibility(View.GONE);
            }
            showPassengerInfo(exchangeData.getQueryParamInfo());
            this.adapter.notifyDataSetChanged();
        } else {
            // The adapter is notified even for an empty cart, so rows removed from the list
            // disappear.
            this.adapter.notifyDataSetChanged();
            this.mShoppingCartView.setShow(false);
        }
        // Runs after both branches, so the share button follows the pricing mode on every refresh.
        updateShareVisibility();
    }

    /**
     * The detail page's listener: the book button confirms the cart through its onConfirm.
     */
    public final void setCallback(FlightDetailCallback<?> callback) {
        this.callback = callback;
    }

    /** The trips in the cart, as the cart shows them. */
    public final ArrayList<QueryResultItem> getCartData() {
        return this.presenter.getCartItems();
    }

    /**
     * The page listener receives onBook from the book button and onItemRemove with the row
     * position.
     */
    public final void setPageListener(FlightDetailCallback<QueryResultItem> flightDetailCallback) {
        this.pageListener = flightDetailCallback;
    }

    /**
     * Tells the page listener and the detail callback, each only when set.
     */
    private void onBookClick(View view) {
        // The page listener is told first, then the detail callback's onConfirm.
        FlightDetailCallback<QueryResultItem> flightDetailCallback = this.pageListener;
        if (flightDetailCallback != null) {
            flightDetailCallback.onBook();
        }
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }

    private void setCartExpanded(boolean isExpand) {
        this.mShoppingCartExpandView.setExpand(isExpand);
    }

    private void onFoldClick(View view) {
        this.mShoppingCartView.setExpand(false);
    }

    private void onShareClick(View view) {
        // Every share from the cart uses these fixed source and type values.
        ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
        shareInfo.sourceSubType = "flightList";
        shareInfo.shareSource = "in";
        shareInfo.shareType = "shareScreenCap";
        ShareDialog shareDialog = new ShareDialog(this.activity, shareInfo);
        shareDialog.show();
    }

    /**
     * The controller does not change the list itself; the page listener must update the cart and
     * then call refresh.
     */
    private void removeItem(int pos) {
        FlightDetailCallback<QueryResultItem> flightDetailCallback = this.pageListener;
        if (flightDetailCallback != null) {
            flightDetailCallback.onItemRemove(pos);
        }
        // Cancelling here stops a tax answer computed for the cart before the removal from
        // updating the bar.
        RxLoadingTransformer.cancel(this.subscription);
    }

    /**
     * The favorite view is always hidden; the share view shows only when isPriceFromPoints is
     * true.
     */
    private void updateShareVisibility() {
        if (this.presenter.isPriceFromPoints()) {
            this.mShoppingCartExpandView.setFavoriteViewVisibility(View.GONE);
            this.mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
            return;
        }
        this.mShoppingCartExpandView.setFavoriteViewVisibility(View.GONE);
        this.mShoppingCartExpandView.setShareViewVisibility(View.GONE);
    }

    private void showPassengerInfo(QueryResultParamInfo queryResultParamInfo) {
        // Example: with adultCount 2 and childCount 1, the text reads the adult label then "x2 ",
        // then the child label then "x1".
        this.mShoppingCartExpandView.setPassengerInfo(String.format("%sx%d %sx%d", this.activity.getString(R.string.ticket_book__query_result__adu), queryResultParamInfo.ticketSearchInfo.adultCount, this.activity.getString(R.string.ticket_book__query_result__child), queryResultParamInfo.ticketSearchInfo.childCount));
    }

    /**
     * An empty or null point yields null and leaves totalPoint unchanged; "1500" yields "1500"
     * followed by the points suffix string.
     */
    private String formatTotalPoint(String point) {
        if (!TextUtils.isEmpty(point)) {
            this.totalPoint = point;
            return point + this.activity.getString(R.string.ticket_book__query_result__jifen_text);
        }
        return null;
    }

    /**
     * A null list gives "0"; the sum is rounded to a whole number, so 99.5 prints as "100"
     * (String.format rounds half up).
     */
    private String computeTotalTax(ArrayList<QueryResultItem> items) {
        double sum = 0.0d;
        if (items != null) {
            Iterator<QueryResultItem> it = items.iterator();
            while (it.hasNext()) {
                sum += computeTax(it.next());
            }
        }
        return String.format("%.0f", sum);
    }

    /**
     * The price comes from TripTypeUtils.computePrice with the adult and child counts of the
     * current query.
     */
    private double computeTax(QueryResultItem item) {
        QueryResultParamInfo queryInfo = this.presenter.getExchangeData().getQueryParamInfo();
        return TripTypeUtils.computePrice(item, queryInfo.ticketSearchInfo.adultCount, queryInfo.ticketSearchInfo.childCount);
    }

    public final String getTotalPoint() {
        return this.totalPoint;
    }

    /**
     * Shows a sub amount only in points pricing: null, empty or "0" hides the line; otherwise
     * "35.0" is shown as "+" plus PriceFormatter's result with the "¥" symbol.
     */
    public final void updateSubAmount(String subAmount) {
        if (this.presenter.isPriceFromPoints()) {
            if (TextUtils.isEmpty(subAmount) || "0".equals(subAmount)) {
                this.mShoppingCartView.setSubAmountVisibility(View.GONE);
                return;
            }
            this.mShoppingCartView.setSubAmountVisibility(View.VISIBLE);
            this.mShoppingCartView.setSubAmount("+" + PriceFormatter.format(subAmount, "¥"));
            return;
        }
        this.mShoppingCartView.setSubAmountVisibility(View.GONE);
    }

    private void loadTax(TaxRequest taxRequest) {
        // The placeholder is shown and made visible before the request, so the line is visible
        // while the query runs.
        this.mShoppingCartView.setSubAmount(this.activity.getString(R.string.ticket_book__query_result__get_tax_querying));
        this.mShoppingCartView.setSubAmountVisibility(View.VISIBLE);
        queryTax(taxRequest, new TaxCallback() {
            @Override
            public final void onResult(TaxResult taxResult) {
                try {
                    double totalTax = taxResult.getTotalTax().doubleValue();
                    // A zero total maps to "0" so updateSubAmount hides the line; otherwise
                    // String.valueOf gives text such as "35.0".
                    ShoppingCartController.this.updateSubAmount(totalTax == 0 ? "0" : String.valueOf(totalTax));
                } catch (Exception e) {
                    // Any failure reading the total, such as a null getTotalTax, turns into "",
                    // which hides the line.
                    ShoppingCartController.this.updateSubAmount("");
                }
            }

            @Override
            public final void onError() {
                ShoppingCartController.this.updateSubAmount("");
            }
        });
    }

    private void queryTax(TaxRequest request, final TaxCallback callback) {
        // The previous query is cancelled first, so only the newest request can update the cart
        // bar.
        RxLoadingTransformer.cancel(this.subscription);
        TaxRepo taxRepo = new TaxRepo();
        this.subscription = taxRepo.queryTax(request).compose(RxLoadingTransformer.transformer()).subscribe(new CommonHandleSubscriber<ApiResponse<TaxResult>>(this.activity) {
            @Override
            public final void onHandledNext(ApiResponse<TaxResult> response) {
                TaxResult data = response.getData();
                if (data != null) {
                    try {
                        // An exception thrown from onResult is turned into onError rather than
                        // reaching the subscriber.
                        callback.onResult(data);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                }
            }

            @Override
            public final boolean onHandledError(Throwable th) {
                if (callback != null) {
                    callback.onError();
                }
                return true;
            }
        });
    }
}
