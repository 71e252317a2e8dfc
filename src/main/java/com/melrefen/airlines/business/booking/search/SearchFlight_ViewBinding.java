/*
 * Wires the flight search screen's controls to handler methods on the screen. Two checkable
 * options report their new checked state, and thirteen clickable views each call a handler through
 * a debounced listener wrapped in instrumentation enter and exit calls. Each control is kept in a
 * field only so that unbind can detach its listener later. The constructor must complete before
 * unbind, which may run once; a second call throws.
 */
package com.melrefen.airlines.business.booking.search;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class SearchFlight_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind and then used as the already-unbound flag.
     */
    private SearchFlight target;
    /**
     * Held only so unbind can remove the listener. The listeners capture the screen, so removing
     * them also releases that reference.
     */
    private View viewChooseChild;
    private View viewChooseInfant;
    private View viewCash;
    private View viewPoint;
    private View viewMulTrip;
    private View viewOneWayTrip;
    private View viewRoundTrip;
    private View viewPerson;
    private View viewBeginCity;
    private View viewEndCity;
    private View viewBeginDate;
    private View viewEndDate;
    private View viewAirportSwitch;
    private View viewChooseCabin;
    private View viewSearch;

    /**
     * Every lookup throws IllegalStateException with the quoted method name if the id is missing
     * from view. Each field below is therefore non-null once the constructor returns.
     */
    public SearchFlight_ViewBinding(final SearchFlight searchFlight, View view) {
        this.target = searchFlight;
        // chooseChild must be a CompoundButton. The cast below throws ClassCastException
        // otherwise, even though the presence check has passed.
        View chooseChild = Utils.findRequiredView(view, R.id.chooseChild, "method 'onChooseChild'");
        this.viewChooseChild = chooseChild;
        ((CompoundButton) chooseChild).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // z is the new checked state, passed through unchanged. CompoundButton fires this
                // listener on programmatic setChecked changes as well as on taps.
                searchFlight.onChooseChild(z);
            }
        });
        // Same wiring as chooseChild: the infant option must also be a CompoundButton, and its
        // checked state goes straight to chooseInfant with no debouncing.
        View chooseInfant = Utils.findRequiredView(view, R.id.chooseInfant, "method 'chooseInfant'");
        this.viewChooseInfant = chooseInfant;
        ((CompoundButton) chooseInfant).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                searchFlight.chooseInfant(z);
            }
        });
        View cashButton = Utils.findRequiredView(view, R.id.rbtn_xianjin, "method 'onCashBtnClicked'");
        this.viewCash = cashButton;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click's
        // re-enable step has run on the main thread. That flag is shared by every such listener,
        // so two different buttons tapped in the same pass count as one click.
        cashButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                // The instrumentation enter and exit calls bracket the handler call. They run only
                // for clicks the debounce lets through, because doClick is not reached otherwise.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onCashBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same debounced, instrumented wiring as the cash button, here for the rbtn_jifen view.
        View pointButton = Utils.findRequiredView(view, R.id.rbtn_jifen, "method 'onPointBtnClicked'");
        this.viewPoint = pointButton;
        pointButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onPointBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The three trip-type buttons use click listeners, not checked-change listeners. Each
        // handler learns only that its button was clicked, not a checked state.
        View mulTripButton = Utils.findRequiredView(view, R.id.rbtn_mul_trip_trip, "method 'onCheckedeMulBtn'");
        this.viewMulTrip = mulTripButton;
        mulTripButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onCheckedeMulBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View oneWayButton = Utils.findRequiredView(view, R.id.rbtn_one_way_trip, "method 'onCheckedOneBtn'");
        this.viewOneWayTrip = oneWayButton;
        oneWayButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onCheckedOneBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View roundTripButton = Utils.findRequiredView(view, R.id.rbtn_round_trip_trip, "method 'onCheckedRoundBtn'");
        this.viewRoundTrip = roundTripButton;
        roundTripButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onCheckedRoundBtn();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The person, city, date and airport-switch views follow the same debounced pattern. Their
        // handlers take no arguments.
        View personLayout = Utils.findRequiredView(view, R.id.ly_person, "method 'onPersonBtnClicked'");
        this.viewPerson = personLayout;
        personLayout.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onPersonBtnClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View beginCity = Utils.findRequiredView(view, R.id.et_beg, "method 'onBeginCityClicked'");
        this.viewBeginCity = beginCity;
        beginCity.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onBeginCityClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View endCity = Utils.findRequiredView(view, R.id.et_end, "method 'onEndCityClicked'");
        this.viewEndCity = endCity;
        endCity.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onEndCityClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View beginDate = Utils.findRequiredView(view, R.id.et_beg_date, "method 'onBeginDateClicked'");
        this.viewBeginDate = beginDate;
        beginDate.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onBeginDateClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View endDate = Utils.findRequiredView(view, R.id.et_end_date, "method 'onEndDateClicked'");
        this.viewEndDate = endDate;
        endDate.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onEndDateClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        View airportSwitch = Utils.findRequiredView(view, R.id.iv_beg_btnExchange, "method 'onAirportSwitchClicked'");
        this.viewAirportSwitch = airportSwitch;
        airportSwitch.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onAirportSwitchClicked();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // onClickChooseCabin, like onSearchBtnClicked below, receives the clicked view, which is
        // the same view found here.
        View chooseCabin = Utils.findRequiredView(view, R.id.chooseCabin, "method 'onClickChooseCabin'");
        this.viewChooseCabin = chooseCabin;
        chooseCabin.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onClickChooseCabin(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Because of the shared debounce, a double tap on the search button within one main-thread
        // pass reaches onSearchBtnClicked only once.
        View searchButton = Utils.findRequiredView(view, R.id.bt_searchTicket, "method 'onSearchBtnClicked'");
        this.viewSearch = searchButton;
        searchButton.setOnClickListener(new DebouncingOnClickListener() {

            @Override // butterknife.internal.DebouncingOnClickListener
            public final void doClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                searchFlight.onSearchBtnClicked(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Every listener is detached before its view reference is dropped, so a late event on a
        // view that is still on screen cannot call into the unbound screen.
        if (this.target != null) {
            // The view fields below are not null-checked, because a completed constructor sets all
            // of them. The checkable fields are cast back to CompoundButton since they are typed
            // as View, and passing null removes their checked-change listener.
            this.target = null;
            ((CompoundButton) this.viewChooseChild).setOnCheckedChangeListener(null);
            this.viewChooseChild = null;
            ((CompoundButton) this.viewChooseInfant).setOnCheckedChangeListener(null);
            this.viewChooseInfant = null;
            // Click listeners are cleared the same way, in the order they were set.
            this.viewCash.setOnClickListener(null);
            this.viewCash = null;
            this.viewPoint.setOnClickListener(null);
            this.viewPoint = null;
            this.viewMulTrip.setOnClickListener(null);
            this.viewMulTrip = null;
            this.viewOneWayTrip.setOnClickListener(null);
            this.viewOneWayTrip = null;
            this.viewRoundTrip.setOnClickListener(null);
            this.viewRoundTrip = null;
            this.viewPerson.setOnClickListener(null);
            this.viewPerson = null;
            this.viewBeginCity.setOnClickListener(null);
            this.viewBeginCity = null;
            this.viewEndCity.setOnClickListener(null);
            this.viewEndCity = null;
            this.viewBeginDate.setOnClickListener(null);
            this.viewBeginDate = null;
            this.viewEndDate.setOnClickListener(null);
            this.viewEndDate = null;
            this.viewAirportSwitch.setOnClickListener(null);
            this.viewAirportSwitch = null;
            this.viewChooseCabin.setOnClickListener(null);
            this.viewChooseCabin = null;
            this.viewSearch.setOnClickListener(null);
            this.viewSearch = null;
            // Returning here skips the exception, which is reached only when target was already
            // null.
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
