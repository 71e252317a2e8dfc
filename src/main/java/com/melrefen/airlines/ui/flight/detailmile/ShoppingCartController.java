/*
 * Drives the booking cart of a mileage flight screen: it binds the collapsed cart bar and its
 * expandable list from the activity, lists the booked trips held by the data manager, and shows
 * the point total plus a separately queried tax amount. setupViews must run once after
 * construction because it creates the adapter that refreshCart later notifies; refreshCart
 * re-reads the data manager and redraws everything. Booking and item removal are handed to the
 * ShoppingCartCallback. Only one tax request is kept live through taxSubscription, which each new
 * query and each removal cancels.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.data.model.TripType;
import com.melrefen.airlines.data.model.flight.SearchFlightParams;
import com.melrefen.airlines.repo.flight.TaxRepo;
import com.melrefen.airlines.repo.request.TaxRequest;
import com.melrefen.airlines.repo.response.tax.TaxResult;
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo;
import com.melrefen.airlines.ui.flight.detail.ShoppingCartCallback;
import com.melrefen.airlines.ui.flight.resultmile.FlightItem;
import com.melrefen.airlines.ui.share.ShareDialog;
import com.melrefen.airlines.view.DividerItemDecorationEx;
import com.melrefen.airlines.view.OnCartItemChangeListener;
import com.melrefen.airlines.view.ShoppingCartExpandView;
import com.melrefen.airlines.view.ShoppingCartView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.rx.RxUtils;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.ArrayList;

import rx.Subscription;

public class ShoppingCartController {

    /**
     * Source of the booked trips, trip type, passenger counts and completeness flags read on every
     * refresh.
     */
    public FlightDataManger dataManager;

    @BindView(R.id.shoppingCartView)
    ShoppingCartView mShoppingCartView;
    @BindView(R.id.shoppingCartExpandView)
    ShoppingCartExpandView mShoppingCartExpandView;

    /**
     * When true, a separate cart button with an item count replaces the cart bar; cartButtonLayout
     * and cartItemCountView are only looked up in that mode and stay null otherwise.
     */
    public boolean withCartButton;
    public View cartButtonLayout;
    public TextView cartItemCountView;

    public Activity activity;
    public ShoppingCartCallback callback;
    public MultiTypeAdapter adapter;
    /**
     * The tax query in flight, replaced by queryTax2 and cancelled by removeItem so a stale result
     * cannot overwrite the sub-amount.
     */
    public Subscription taxSubscription;

    /**
     * Last non-empty total given to formatTotalPrice, kept without the points suffix; null until a
     * total has been formatted.
     */
    public String pointsText;

    public ShoppingCartController(Activity activity, FlightDataManger dataManager) {
        this(activity, dataManager, false);
    }

    /**
     * ButterKnife.bind must come before any use of the two cart view fields, which it fills from
     * the activity's content view.
     */
    public ShoppingCartController(Activity activity, FlightDataManger dataManager, boolean withCartButton) {
        this.dataManager = dataManager;
        this.activity = activity;
        this.withCartButton = withCartButton;
        ButterKnife.bind(this, activity);
        if(withCartButton) {
            cartButtonLayout = activity.findViewById(R.id.shoppingCartBtnLayout);
            cartItemCountView = activity.findViewById(R.id.cartItemCount);
            // The standalone button opens the cart the same way a tap on the cart bar's expand
            // area does.
            cartButtonLayout.setOnClickListener(this::onCartButtonClick);
        }
    }

    public FlightDataManger getDataManager() {
        return dataManager;
    }

    public String getPointsText() {
        return pointsText;
    }

    public final void onCartButtonClick(View v) {
        mShoppingCartView.onExpandViewClicked();
    }

    /**
     * Booking is left entirely to the callback; with no callback set the tap does nothing.
     */
    public final void onBookButtonClick(View view) {
        if (callback != null) {
            callback.onCartUpdate();
        }
    }

    /**
     * Keeps the expanded list in step with the expand state reported by the cart bar.
     */
    public final void onCartExpandChanged(boolean expand) {
        mShoppingCartExpandView.setExpand(expand);
    }

    public final void onFoldClick(View view) {
        mShoppingCartView.setExpand(false);
    }

    /**
     * Opens the share dialog for a screen capture; the share source values are fixed for this
     * screen.
     */
    public final void onShareClick(View view) {
        ShareDialog.ShareInfo info=new ShareDialog.ShareInfo();
        info.sourceSubType="flightList";//NOSONAR  里程预订
        info.shareSource="in";
        info.shareType="shareScreenCap";

        ShareDialog mShareDialog = new ShareDialog(activity, info);
        mShareDialog.show();
    }

    public void setupViews() {
        mShoppingCartView.setBookBtnListener(this::onBookButtonClick);
        mShoppingCartView.setOnCartExpandChangeListener(this::onCartExpandChanged);
        mShoppingCartExpandView.setFoldViewListener(this::onFoldClick);
        // Shown here unconditionally, but refreshCart ends with updateShareView, which hides it
        // again unless the cart is full.
        mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
        mShoppingCartExpandView.setShareViewListener(this::onShareClick);
        RecyclerView recyclerView = mShoppingCartExpandView.getRecyclerView();
        FlightData flightData = dataManager.getFlightData();
        adapter = new MultiTypeAdapter();
        // Delete taps in the list go through removeWithConfirm, not straight to the callback.
        adapter.register(MileBookTicketInfo.class, new ShoppingCartItemViewBinder(getDataManager(), new OnCartItemChangeListener<MileBookTicketInfo>() {
            @Override
            public void onItemChange(MileBookTicketInfo item, int position) {
                removeWithConfirm(item, position);
            }
        }));
        // Items are set once here; refreshCart only calls notifyDataSetChanged and never calls
        // setItems again.
        adapter.setItems(flightData.getBookInfos());
        DividerItemDecorationEx itemDecoration =
                new DividerItemDecorationEx(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDivider(
                activity.getResources().getDrawable(R.drawable.common_divider_h_tine));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // First render of the cart with whatever the data manager already holds.
        refreshCart();
    }

    public final void removeWithConfirm(final MileBookTicketInfo item, final int position) {
        // Round-trip and multi-leg carts ask for confirmation before removing, since a leg is part
        // of a larger itinerary; a one-way item is removed at once.
        if (dataManager.isRoundTripOrMulti()) {
            AppDialog dialog = new AppDialog(activity);
            dialog.setTitleRes(R.string.dialog_title_alert);
            dialog.setHtmlContent(buildDeleteTip(item, position));
            dialog.setLeftText(Utils.getString3(R.string.common__dialog_btn_cancel_text));
            dialog.setRightText(Utils.getString3(R.string.common__dialog_btn_confirm_text));
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    removeItem(item, position);
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    return false;
                }
            });
            dialog.show();
        } else {
            removeItem(item, position);
        }
    }

    /**
     * Chooses the warning text by position: the item in the last slot, getMaxCount() - 1, gets the
     * last-trip message, so with a maximum of 2 the item at position 1 does; any other position
     * gets the generic message. Both messages are filled with the item's time and flight number.
     */
    public final String buildDeleteTip(final MileBookTicketInfo item, final int position) {
        String time = item.getTime();
        String fn = item.getFlightNo();
        if (position == dataManager.getMaxCount() - 1) {
            return Utils.getStringFormat(wendu.dsbridge.R.string.delete_cart_item_tip_last_trip, time, fn);
        } else {
            return Utils.getStringFormat(wendu.dsbridge.R.string.delete_cart_item_tip, time, fn);
        }
    }

    /**
     * The callback performs the actual removal; the pending tax query is cancelled so its answer
     * for the old cart is never shown.
     */
    public final void removeItem(MileBookTicketInfo item, int position) {
        if (callback != null) {
            callback.onCartItemChanged(item, position);
        }
        RxUtils.unsubscribe(taxSubscription);
    }

    public final void refreshTax(TaxRequest taxVo) {
        // A "querying" placeholder fills the sub-amount until the answer arrives and
        // refreshSubAmount replaces it.
        mShoppingCartView.setSubAmount(activity.getString(wendu.dsbridge.R.string.ticket_book__query_result__get_tax_querying));
        mShoppingCartView.setSubAmountVisibility(View.VISIBLE);
        queryTax2(taxVo, new OnQueryTaxCallback() {
            @Override
            public void onQuerySucceed(TaxResult vo) {
                try {
                    double amount = vo.getTotalTax().doubleValue();
                    // String.valueOf on a double keeps one decimal place; for example 120 becomes
                    // "120.0" before refreshSubAmount formats it. A zero tax is passed as "0" so
                    // that refreshSubAmount hides the line.
                    refreshSubAmount(amount == 0 ? "0" : String.valueOf(amount));
                } catch (Exception e) {
                    // Any failure while reading the total, such as a null total tax, passes an
                    // empty string, which hides the tax line.
                    refreshSubAmount("");
                }
            }

            @Override
            public void onQueryFailed(Exception e) {
                refreshSubAmount("");
            }
        });
    }

    /**
     * In button mode the cart bar is always hidden and only the button follows cartVisible;
     * otherwise the button, if it exists, is hidden and the bar follows cartVisible.
     */
    public final void updateCartVisibility(boolean cartVisible) {
        if(withCartButton) {
            if (cartVisible) {
                cartButtonLayout.setVisibility(View.VISIBLE);
            } else {
                cartButtonLayout.setVisibility(View.GONE);
            }
            mShoppingCartView.setVisibility(View.GONE);
        } else {
            if(cartButtonLayout != null) {
                cartButtonLayout.setVisibility(View.GONE);
            }
            mShoppingCartView.setShow(cartVisible);
        }
    }

    /**
     * Sharing is offered only when the data manager reports the cart as full.
     */
    public final void updateShareView() {
        if (this.getDataManager().isFull()) {
            mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
        } else {
            mShoppingCartExpandView.setShareViewVisibility(View.GONE);
        }
    }

    /**
     * Redraws the whole cart from the data manager, choosing the amount and tax display by trip
     * type; trip types matched by none of the three branches leave the amount, button and tax
     * views as they were.
     */
    public void refreshCart() {
        FlightData flightData = dataManager.getFlightData();
        if (dataManager.hasBookInfos()) {
            // The count badge is hidden for one-way trips, where the cart holds a single trip.
            mShoppingCartView.setCartNumVisibility(!getDataManager().isOneWay());
            mShoppingCartView.setCartNum("" + flightData.getBookInfos().size());
            if(withCartButton) {
                cartItemCountView.setText(String.valueOf(flightData.getBookInfos().size()));
            }
            updateCartVisibility(true);
            String totalInfo;
            TripType tripType = dataManager.getTripType2();
            // One way: the total comes from the current trip's total consumed points, and the tax
            // request carries only the outbound price point key.
            if (FlightExchangeUtils.isOneWay(tripType)) {
                MileBookTicketInfo ticketInfo = dataManager.getCurrentBookInfo();
                totalInfo = ticketInfo.getFlightPriceItem().getPricePoint().getTotalConsumPoint();
                mShoppingCartView.setTotalAmount(formatTotalPrice(totalInfo));
                TaxRequest request = new TaxRequest();
                request.setShoppingKey(dataManager.getDisplayTitle());
                request.setGoPPKey(ticketInfo.getFlightPriceItem().getPricePoint().getPricePointKey());
                // The secondary flight data must be a FlightItem here, otherwise the cast throws
                // ClassCastException.
                request.setOjKey(((FlightItem) flightData.getSecondaryData()).getAirItinerary().getOjKey());
                refreshTax(request);
                mShoppingCartView.setAmountVisibility(View.VISIBLE);
                mShoppingCartView.setBookBtnVisibility(View.VISIBLE);
            } else if (FlightExchangeUtils.isRoundTripGo(tripType)) {
                mShoppingCartView.setAmountVisibility(View.GONE);
                mShoppingCartView.setBookBtnVisibility(View.GONE);
                mShoppingCartView.setSubAmountVisibility(View.GONE);
            } else if (FlightExchangeUtils.isRoundTripBack(tripType)) {
                MileBookTicketInfo goTrip = dataManager.getCurrentBookInfo();
                MileBookTicketInfo backTrip = dataManager.getBackTripInfo();
                // With no return trip chosen yet, the amount, book button and tax line are hidden
                // as on the outbound leg.
                if (backTrip != null) {
                    // While the data is incomplete, the total is summed over every booked trip for
                    // the passenger counts; once complete, the return trip's own total points are
                    // used.
                    if (!dataManager.isComplete()) {
                        totalInfo = sumTicketPrice(dataManager.getBookInfos());
                    } else {
                        totalInfo = backTrip.getFlightPriceItem().getPricePoint().getTotalConsumPoint();
                    }
                    mShoppingCartView.setTotalAmount(formatTotalPrice(totalInfo));
                    // The round-trip tax request carries both the outbound and return price point
                    // keys.
                    TaxRequest request = new TaxRequest();
                    request.setShoppingKey(dataManager.getDisplayTitle());
                    request.setGoPPKey(goTrip.getFlightPriceItem().getPricePoint().getPricePointKey());
                    request.setRtPPKey(backTrip.getFlightPriceItem().getPricePoint().getPricePointKey());
                    request.setOjKey(((FlightItem) flightData.getSecondaryData()).getAirItinerary().getOjKey());
                    refreshTax(request);
                    mShoppingCartView.setAmountVisibility(View.VISIBLE);
                    mShoppingCartView.setBookBtnVisibility(View.VISIBLE);
                } else {
                    mShoppingCartView.setAmountVisibility(View.GONE);
                    mShoppingCartView.setBookBtnVisibility(View.GONE);
                    mShoppingCartView.setSubAmountVisibility(View.GONE);
                }
            }

            // Both non-empty paths end by updating the passenger summary and redrawing the list.
            showPassengerInfo((SearchFlightParams) flightData.getPrimaryData());
            adapter.notifyDataSetChanged();
        } else {
            // Empty cart: the list is cleared on screen and the cart is hidden.
            adapter.notifyDataSetChanged();
            updateCartVisibility(false);
        }
        //更新分享按钮显示
        updateShareView();
    }

    /**
     * Builds the passenger summary from the search counts; 2 adults and 1 child give the adult
     * label followed by "x2", a space, then the child label followed by "x1".
     */
    public final void showPassengerInfo(SearchFlightParams searchFlightParams) {
        String passengerInfo = String.format("%sx%d %sx%d",
                activity.getString(wendu.dsbridge.R.string.ticket_book__query_result__adu),
                searchFlightParams.getAdultNum(),
                activity.getString(wendu.dsbridge.R.string.ticket_book__query_result__child),
                searchFlightParams.getChildNum());
        mShoppingCartExpandView.setPassengerInfo(passengerInfo);
    }

    /**
     * A null list sums to 0 and returns "0". The result is rounded to whole points, so a sum of
     * 1500.6 becomes "1501".
     */
    public final String sumTicketPrice(ArrayList<MileBookTicketInfo> bookInfos) {
        double price = 0;
        if (bookInfos != null) {
            for (MileBookTicketInfo ticketInfo : bookInfos) {
                price += getTicketPrice(ticketInfo);
            }
        }
        return String.format("%.0f", price);
    }

    /**
     * Prices one trip for all passengers, taking the adult and child counts from the search
     * parameters held as primary flight data.
     */
    public final double getTicketPrice(MileBookTicketInfo ticketInfo) {
        SearchFlightParams searchFlightParams = (SearchFlightParams) getDataManager().getFlightData().getPrimaryData();
        return FlightExchangeUtils.getTotalPrice(ticketInfo, searchFlightParams.getAdultNum(), searchFlightParams.getChildNum());
    }

    /**
     * An empty or null total returns null and leaves pointsText unchanged; otherwise the text is
     * stored and returned with the points unit appended.
     */
    public final String formatTotalPrice(String totalText) {
        if (!TextUtils.isEmpty(totalText)) {
            pointsText = totalText;
            return totalText + activity.getString(wendu.dsbridge.R.string.ticket_book__query_result__jifen_text);
        }
        return null;
    }

    /**
     * The tax line appears only when the cart is full and the amount is neither empty nor "0"; for
     * "120.0" it shows "+" followed by PriceUtil's yuan formatting of that value.
     */
    public void refreshSubAmount(String subAmount) {
        if (this.getDataManager().isFull()) {
            if (!TextUtils.isEmpty(subAmount) && !"0".equals(subAmount)) {
                mShoppingCartView.setSubAmountVisibility(View.VISIBLE);
                subAmount = "+" + PriceUtil.formatYuanPrice("" + subAmount);
                mShoppingCartView.setSubAmount(subAmount);
            } else {
                mShoppingCartView.setSubAmountVisibility(View.GONE);
            }
        } else {
            mShoppingCartView.setSubAmountVisibility(View.GONE);
        }
    }

    public void setCallback(ShoppingCartCallback callback) {
        this.callback = callback;
    }

    /**
     * Cancels the previous query before starting a new one, so at most one subscription is stored;
     * a new TaxRepo is made on each call and the schedulers come from RxUtils.
     */
    public final void queryTax2(TaxRequest request, final OnQueryTaxCallback callback) {
        RxUtils.unsubscribe(taxSubscription);
        TaxRepo repo = new TaxRepo();
        taxSubscription = repo.queryTax(request).compose(RxUtils.applySchedulers()).subscribe(new CommonHandleSubscriber<ApiResponse<TaxResult>>(activity) {
            @Override
            public boolean onHandledError(Throwable throwable) {
                if (callback != null) {
                    callback.onQueryFailed(new Exception(throwable));
                }
                return true;
            }

            @Override
            public void onHandledNext(ApiResponse<TaxResult> data) {
                // A response without data calls neither callback, so the "querying" placeholder
                // set by refreshTax stays on screen.
                TaxResult vo = data.getData();
                if (vo != null) {
                    // An exception thrown by the success handler is reported through
                    // onQueryFailed.
                    try {
                        callback.onQuerySucceed(vo);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onQueryFailed(new Exception(e));
                        }
                    }
                }
            }
        });
    }


}
