/*
 * Looks up the ticket booking screen's views by id in the source view and stores them in the
 * activity's fields. It also attaches click handlers for the price-detail bar, luggage, total trip
 * detail, the truck-air-truck entry, endorsement and the guess-point area, each of which forwards
 * to a handler method on the activity. Construction must happen on the UI thread after the layout
 * holding all these ids is inflated. unbind later nulls the activity's view fields and marks this
 * binding as cleared.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.view.BookButtonLayout;
import com.zalnolia.melrefen.R;

public class TicketBookPocessActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, and that null is how a second
     * unbind is detected.
     */
    public TicketBookPocessActivity target;

    /**
     * This field and the five below keep references to the clickable views here, separate from any
     * activity field. Four of them have no activity field at all.
     */
    public View bottomView;

    public View lugLayoutView;

    public View totalTripDetailView;

    public View truckAirTruckView;

    public View endorseLayoutView;

    public View guessPointView;

    @UiThread
    public TicketBookPocessActivity_ViewBinding(TicketBookPocessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // id is missing from source. A layout without any one of these ids therefore fails here at
        // construction, not later.
        view = Utils.findRequiredView(source, R.id.ly_bottom, "field 'mBottomView' and method 'onClickPriceDetail'");
        // The same view goes into the activity field and into this object. Its clicks pass through
        // a debouncing listener that drops a second click arriving before the first has been
        // handled.
        target.mBottomView =  view;
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPriceDetail(v);
            }
        });
        // findRequiredViewAsType also casts the found view, and a view of another class throws
        // with the same description. Changing a widget's type in the layout therefore means
        // changing the field type too.
        target.mIcArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'mIcArrow'", ImageView.class);
        target.mPriceLayout = Utils.findRequiredView(source, R.id.price_layout, "field 'mPriceLayout'");
        target.mTvSelectPassengerHint = Utils.findRequiredViewAsType(source,
                R.id.tv_select_passenger_hint, "field 'mTvSelectPassengerHint'", TextView.class);
        target.mLyFlightCard = Utils.findRequiredViewAsType(source,
                R.id.ly_flight_card, "field 'mLyFlightCard'", ViewGroup.class);
        target.bookButtonLayout = Utils.findRequiredViewAsType(source,
                R.id.bt_book_ticket_layout, "field 'bookButtonLayout'", BookButtonLayout.class);

        target.mPassengerListView = Utils.findRequiredViewAsType(source,
                R.id.lv_passenger, "field 'mPassengerListView'", ListView.class);
        target.passengerDivider = Utils.findRequiredView(source, R.id.passengerDivider, "field 'passengerDivider'");
        target.passengerSelectHint = Utils.findRequiredView(source, R.id.tv_passenger_select_hint, "field 'passengerSelectHint'");
        target.mTravelTipsLayout = Utils.findRequiredView(source, R.id.ly_travel_tips, "field 'mTravelTipsLayout'");
        target.mTravelTipsOne = Utils.findRequiredViewAsType(source, R.id.tv_tips_one, "field 'mTravelTipsOne'", TextView.class);
        target.mTravelTipsTwo = Utils.findRequiredViewAsType(source, R.id.tv_tips_two, "field 'mTravelTipsTwo'", TextView.class);

        target.robNotice = Utils.findRequiredViewAsType(source, R.id.ll_rob_notice, "field 'robNotice'", LinearLayout.class);

        target.mLyDetail = Utils.findRequiredView(source, R.id.ly_detail, "field 'mLyDetail'");
        target.mLyDetailDivider = Utils.findRequiredView(source, R.id.booking__flight_card_divider, "field 'mLyDetailDivider'");
        // The luggage row follows the same pattern as the bottom bar: stored in the activity field
        // and here, with debounced clicks sent to onClickLuggage.
        view = Utils.findRequiredView(source, R.id.rl_lug_layout, "field 'mLugLayout' and method 'onClickLuggage'");
        target.mLugLayout = view;
        lugLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLuggage(v);
            }
        });
        target.mDynamicSerLayout = Utils.findRequiredViewAsType(source, R.id.ly_dynamic_service, "field 'mDynamicSerLayout'", LinearLayout.class);

        (totalTripDetailView = Utils.findRequiredView(source, R.id.totalTripDetailView,"method 'onClickTotalTripDetailView'")).
                setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Unlike the other handlers, onClickTotalTripDetailView takes no view
                        // argument, so the clicked view is dropped here.
                        target.onClickTotalTripDetailView();
                    }
                });

        (truckAirTruckView = Utils.findRequiredView(source, R.id.tv_truck_air_truck,"method 'onClickTruckAirTruck'")).
                setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickTruckAirTruck(v);
                    }
                });

        (endorseLayoutView = Utils.findRequiredView(source, R.id.rl_endorse_layout,"method 'onClickEndorse'")).
                setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickEndorse(v);
                    }
                });

        (guessPointView = Utils.findRequiredView(source, R.id.ly_guess_point,"method 'onClickGuessPoint'")).
                setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickGuessPoint(v);
                    }
                });
    }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the method clear this.target first and still null the activity's fields
    // through it.
    TicketBookPocessActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's seventeen view fields are nulled here. The click listeners stay attached
    // to their views, and the six view fields of this object keep their references.
    target.mBottomView = null;
    target.mIcArrow = null;
    target.mPriceLayout = null;
    target.mTvSelectPassengerHint = null;
    target.mLyFlightCard = null;
    target.bookButtonLayout = null;
    target.mPassengerListView = null;
    target.passengerDivider = null;
    target.passengerSelectHint = null;
    target.mTravelTipsLayout = null;
    target.mTravelTipsOne = null;
    target.mTravelTipsTwo = null;
    target.robNotice = null;
    target.mLyDetail = null;
    target.mLyDetailDivider = null;
    target.mLugLayout = null;
    target.mDynamicSerLayout = null;
  }
}
