/*
 * Drives the flight shopping cart: a collapsed bar or a compact counter button, plus an expandable
 * panel that lists the selected tickets with their prices and passenger counts. The constructor
 * binds the views, setCallback registers the listener, and initViews builds the list adapter and
 * then calls refresh. Every later data change should go through refresh, which reads the
 * FlightDataManger, rebuilds the ShoppingCartModel and decides which price, hint and button views
 * show. Deletes and book taps are only reported to the ShoppingCartCallback; this class never
 * changes the cart data itself.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.common.utils.FlightUtils;
import com.melrefen.airlines.common.utils.PriceUtils;
import com.melrefen.airlines.ui.flight.result.BookTicketInfo;
import com.melrefen.airlines.ui.flight.result.FlightDataManger;
import com.melrefen.airlines.ui.share.ShareDialog;
import com.melrefen.airlines.view.DividerItemDecorationEx;
import com.melrefen.airlines.view.OnCartItemChangeListener;
import com.melrefen.airlines.view.ShoppingCartExpandView;
import com.melrefen.airlines.view.ShoppingCartView;
import com.zalnolia.hnairlib.utils.Utils;

import java.util.List;

import wendu.dsbridge.R;

public class ShoppingCartController {

    public Activity activity;

    public MultiTypeAdapter adapter;

    public FlightDataManger flightDataManager;

    @BindView(com.zalnolia.melrefen.R.id.shoppingCartView)
    ShoppingCartView mShoppingCartView;
    @BindView(com.zalnolia.melrefen.R.id.shoppingCartExpandView)
    ShoppingCartExpandView mShoppingCartExpandView;

    public ShoppingCartCallback callback;

    /**
     * When true, a compact button with an item count is used instead of the cart bar.
     * cartButtonLayout and cartItemCountView are looked up only in this mode and stay null
     * otherwise, which is what the null checks in refresh and setCartVisible rely on.
     */
    public boolean cartButtonMode;
    public View cartButtonLayout;
    public TextView cartItemCountView;

    public ShoppingCartController(Activity activity, FlightDataManger flightDataManger) {
        this(activity, flightDataManger, false);
    }

    public ShoppingCartController(Activity activity
            , FlightDataManger flightDataManger, boolean cartButtonMode) {
        this.flightDataManager = flightDataManger;
        this.activity = activity;
        this.cartButtonMode = cartButtonMode;

        // Fills mShoppingCartView and mShoppingCartExpandView from the activity's view tree, so
        // the activity's content view must already be set when this controller is built.
        ButterKnife.bind(this, activity);
        if (cartButtonMode) {
            cartButtonLayout = activity.findViewById(com.zalnolia.melrefen.R.id.shoppingCartBtnLayout);
            cartItemCountView = activity.findViewById(com.zalnolia.melrefen.R.id.cartItemCount);
            // Tapping the compact button expands the cart the same way a tap on the bar does.
            cartButtonLayout.setOnClickListener(this::onExpandClick);
        }
    }

    public FlightDataManger getFlightDataManager() {
        return flightDataManager;
    }

    public void onExpandClick(@SuppressWarnings("unused") View view) {
        mShoppingCartView.onExpandViewClicked();
    }

    /**
     * Booking is not done here: the tap only reaches the callback, so nothing happens if no
     * callback has been set.
     */
    public void onBookClick(@SuppressWarnings("unused") View view) {
        if (callback != null) {
            callback.onCartUpdate();
        }
    }

    /**
     * Registered in initViews as the cart view's expand listener, so the panel opens and closes in
     * step with the bar.
     */
    public void onCartExpandChanged(boolean expand) {
        mShoppingCartExpandView.setExpand(expand);
    }

    public void onFoldClick(@SuppressWarnings("unused") View view) {
        mShoppingCartView.setExpand(false);
    }

    /**
     * The clicked view is not used; the dialog always gets the same fixed share settings.
     */
    public void onShareClick(View view) {
        ShareDialog.ShareInfo ShareInfo = new ShareDialog.ShareInfo();
        ShareInfo.sourceSubType = "flightList";
        ShareInfo.shareSource = "in";
        ShareInfo.shareType = "shareScreenCap";
        new ShareDialog(activity, ShareInfo).show();
    }

    /**
     * The list is not changed here; the callback gets the item and the adapter position it was
     * deleted from.
     */
    public void notifyItemRemoved(BookTicketInfo info, int position) {
        if (callback != null) {
            callback.onCartItemChanged(info, position);
        }
    }

    /**
     * Needs the adapter that initViews creates, so it must not be called before initViews. Each
     * call reloads every ticket into the adapter before it decides which parts of the cart to
     * show.
     */
    public void refresh() {
        FlightDataManger flightDataManger = getFlightDataManager();

        List<BookTicketInfo> items = flightDataManger.getAllBookTicketInfos();
        adapter.setItems(items);

        // With, for example, three tickets the counter reads "3"; with none the compact button is
        // hidden.
        if (cartButtonLayout != null) {
            cartButtonLayout.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            cartItemCountView.setText(String.valueOf(items.size()));
        }
        // Button mode stops here after refreshing the list and the share button, so the price,
        // hint and passenger updates below never run in that mode.
        if (cartButtonMode) {
            mShoppingCartView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            updateShareVisibility();
            return;
        }
        mShoppingCartView.hideCartIcons();
        ShoppingCartModel shoppingCartModel = ShoppingCartUtils.INSTANCE.buildShoppingCart(flightDataManger);
        if (shoppingCartModel.hasAnyPrice()) {
            setCartVisible(true);

            // Adult-only trips show the adult price under the adult label; every other trip type
            // shows the total under the total label.
            if (isAdultOnlyFlight()) {
                String adultPrice = shoppingCartModel.getAdultPrice();
                mShoppingCartView.setTotalAmount(PriceUtils.formatYuanPrice(adultPrice));
                mShoppingCartView.setTotalLabel(R.string.shopping_cart_adult_label);
            } else {
                String totalPrice = shoppingCartModel.getTotalPrice();
                mShoppingCartView.setTotalAmount(PriceUtils.formatYuanPrice(totalPrice));
                mShoppingCartView.setTotalLabel(R.string.shopping_cart_total_label);
            }
            mShoppingCartView.setAmountVisibility(View.VISIBLE);

            // With flag five on, the book button shows and the hint is hidden; with it off, the
            // bar shows the next-step text instead.
            if (flightDataManger.isFlagFiveEnabled()) {
                mShoppingCartView.hideSelectHint();
                mShoppingCartView.setBookBtnVisibility(View.VISIBLE);
            } else {
                mShoppingCartView.showAmountAndBook(
                        activity.getString(R.string.shopping_cart_next_step));
            }

            updatePassengerInfo(shoppingCartModel);
            adapter.notifyDataSetChanged();
        } else {
            // With no price yet, a hint only shows when flag five is off and a later trip is being
            // chosen: index 1 shows it, index 0 hides the whole cart.
            if (!flightDataManger.isFlagFiveEnabled() && flightDataManger.getIndex() > 0) {
                setCartVisible(true);
                mShoppingCartView.showSelectHint(getSelectTripHint(flightDataManger));
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
                setCartVisible(false);
                mShoppingCartView.hideSelectHint();
            }
        }
        updateShareVisibility();
    }

    /**
     * The round-trip check (hasPassengers) wins over the multi-trip check, and an empty string
     * comes back when neither holds (one way). The trip number is 1-based, so index 1 shows "2".
     */
    public String getSelectTripHint(FlightDataManger flightDataManger) {
        if (flightDataManger.hasPassengers()) {
            return activity.getString(R.string.shopping_cart_select_return_hint);
        } else if (flightDataManger.isRoundTripCompleted()) {
            int tripNumber = flightDataManger.getIndex() + 1;
            return activity.getString(R.string.shopping_cart_select_trip_hint, tripNumber);
        } else {
            return "";
        }
    }

    public void setCallback(ShoppingCartCallback callback) {
        this.callback = callback;
    }

    /**
     * Must run once, after the views are bound and before any other refresh. It wires the view
     * listeners, builds the adapter and ends with a first refresh.
     */
    public void initViews() {
        mShoppingCartView.setBookBtnListener(this::onBookClick);
        mShoppingCartView.setOnCartExpandChangeListener(this::onCartExpandChanged);
        mShoppingCartExpandView.setFoldViewListener(this::onFoldClick);
        mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
        mShoppingCartExpandView.setShareViewListener(this::onShareClick);

        RecyclerView recyclerView = mShoppingCartExpandView.getRecyclerView();
        FlightDataManger flightDataManger = getFlightDataManager();

        adapter = new MultiTypeAdapter();
        ShoppingCartItemViewBinder binder = new ShoppingCartItemViewBinder(flightDataManger
                ,                        new OnCartItemChangeListener<BookTicketInfo>() {
            @Override
            public void onItemChange(BookTicketInfo item, int position) {
                // Deletes go through requestItemDelete so the confirmation rule applies to every
                // item.
                requestItemDelete(item, position);
            }
        });
        adapter.register(BookTicketInfo.class, binder);
        adapter.setItems(flightDataManger.getAllBookTicketInfos());
        //recyclerview 设置分割线
        DividerItemDecorationEx divider = new DividerItemDecorationEx(activity,
                RecyclerView.VERTICAL);
        divider.setDivider(activity.getResources().getDrawable(com.zalnolia.melrefen.R.drawable.common_divider_h_tine));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL
                , false));
        recyclerView.setAdapter(adapter);
        refresh();
    }

    /**
     * A confirm dialog is shown only while the data manager reports loading; otherwise the item is
     * reported as removed at once. Both paths end in notifyItemRemoved, and cancelling reports
     * nothing.
     */
    public void requestItemDelete(BookTicketInfo info, int position) {
        if (flightDataManager.isLoading()) {
            AppDialog dialog = new AppDialog(activity);
            dialog.setTitle(com.zalnolia.melrefen.R.string.dialog_title_alert);
            dialog.setHtmlContent(getDeleteTip(info, position));
            dialog.setLeftText(Utils.getString3(com.zalnolia.melrefen.R.string.common__dialog_btn_cancel_text));
            dialog.setRightText(Utils.getString3(com.zalnolia.melrefen.R.string.common__dialog_btn_confirm_text));
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    notifyItemRemoved(info, position);
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    return false;
                }
            });
            dialog.show();
        } else {
            notifyItemRemoved(info, position);
        }
    }

    public String getDeleteTip(BookTicketInfo info, int position) {
        final String departPlace = info.getFromPlace();
        final String arrivePlace = info.getToPlace();

        //判断是否删除到最后行程
        if (position == flightDataManager.getCurrentIndex() - 1) {
            return Utils.getStringFormat(R.string.delete_cart_item_tip_last_trip
                    , departPlace, arrivePlace);
        } else {
            return Utils.getStringFormat(R.string.delete_cart_item_tip
                    , departPlace, arrivePlace);
        }
    }

    public boolean isAdultOnlyFlight() {
        return FlightUtils.isNonExchangeTrip(getFlightDataManager().getTripType());
    }

    public void updateShareVisibility() {
        if (getFlightDataManager().isFlagTwoEnabled()) {
            mShoppingCartExpandView.setShareViewVisibility(View.VISIBLE);
        } else {
            mShoppingCartExpandView.setShareViewVisibility(View.GONE);
        }
    }

    /**
     * Adult-only trips hide the one-line summary and show a price row per passenger type; other
     * trips show the summary and hide the rows and top tips.
     */
    public void updatePassengerInfo(ShoppingCartModel shoppingCartModel) {
        if (isAdultOnlyFlight()) {
            mShoppingCartExpandView.setPassengerInfoVisibility(View.GONE);
            updatePassengerDetails(shoppingCartModel);
        } else {
            mShoppingCartExpandView.setMidDividerVisibility(true);
            mShoppingCartExpandView.setPassengerInfoVisibility(View.VISIBLE);
            mShoppingCartExpandView.setPassengerViewVisibility(View.GONE);
            mShoppingCartExpandView.setTopTipsVisibility(View.GONE);
            updatePassengerSummary(shoppingCartModel);
        }
    }

    public void updatePassengerSummary(ShoppingCartModel shoppingCartModel) {
        // With 2 adults and 1 child this gives the adult label then "x2", a space, then the child
        // label and "x1". The counts must be whole numbers for %d.
        String passenger = String.format("%sx%d %sx%d",
                activity.getString(R.string.ticket_book__query_result__adu),
                shoppingCartModel.getAdult(),
                activity.getString(R.string.ticket_book__query_result__child),
                shoppingCartModel.getChild());
        mShoppingCartExpandView.setPassengerInfo(passenger);
    }

    public void updatePassengerDetails(ShoppingCartModel shoppingCartModel) {
        // Without any price the divider, the passenger rows and the top tips are all hidden.
        if (shoppingCartModel.hasAnyPrice()) {
            mShoppingCartExpandView.setMidDividerVisibility(true);
            mShoppingCartExpandView.setPassengerViewVisibility(View.VISIBLE);

            mShoppingCartExpandView.setTopTipsVisibility(flightDataManager.shouldHideTopTips()
                    ? View.GONE : View.VISIBLE);

            // A child or infant row shows only when its count is above zero, and its price is
            // formatted only then; otherwise it gets an empty string.
            boolean updateChild = shoppingCartModel.getChild() > 0;
            boolean updateInfant = shoppingCartModel.getInfant() > 0;

            String adultPrice = PriceUtils.formatYuanPrice(shoppingCartModel.getAdultPrice());
            String childPrice = updateChild
                    ? PriceUtils.formatYuanPrice(shoppingCartModel.getChildPrice())
                    : "";
            String infantPrice = updateInfant
                    ? PriceUtils.formatYuanPrice(shoppingCartModel.getInfantPrice())
                    : "";
            mShoppingCartExpandView.setPassengerAdult(shoppingCartModel.getAdultTitle(), adultPrice);
            // The last argument tells the view whether the child price is above zero.
            mShoppingCartExpandView.setPassengerChild(updateChild ? View.VISIBLE : View.GONE,
                    shoppingCartModel.getChildTitle(),
                    childPrice,
                    PriceUtils.isPositivePrice(shoppingCartModel.getChildPrice()));
            mShoppingCartExpandView.setPassengerInfant(updateInfant ? View.VISIBLE : View.GONE,
                    shoppingCartModel.getInfantTitle(),
                    infantPrice,
                    PriceUtils.isPositivePrice(shoppingCartModel.getInfantPrice()));
        } else {
            mShoppingCartExpandView.setMidDividerVisibility(false);
            mShoppingCartExpandView.setPassengerViewVisibility(View.GONE);
            mShoppingCartExpandView.setTopTipsVisibility(View.GONE);
        }
    }

    /**
     * In button mode the cart bar stays hidden whatever visible is; otherwise visible is passed to
     * the bar.
     */
    public void setCartVisible(boolean visible) {
        if (cartButtonLayout != null) {
            cartButtonLayout.setVisibility(View.GONE);
        }
        if (cartButtonMode) {
            mShoppingCartView.setVisibility(View.GONE);
            return;
        }
        mShoppingCartView.setShow(visible);
    }
}
