/*
 * Connects a TicketBookPocessActivity to its inflated layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches click listeners that
 * forward taps to the activity's handler methods. Eight clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. Four of those eight are
 * never handed to the activity. Calls go constructor first, then unbind once: unbind nulls the
 * activity's view fields and the stored views, and a second call throws IllegalStateException.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class TicketBookPocessActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; null means the bindings have
   * already been released.
   */
  private TicketBookPocessActivity activity;

  /**
   * Held so unbind can remove the add-passenger listener; the same view also sits in
   * activity.addPassengerBtn.
   */
  private View addPassengerView;

  private View deletePassengerView;

  private View donePassengerView;

  private View luggageLayoutView;

  /**
   * The activity never receives this view, so this field is the only reference unbind has for
   * detaching its listener.
   */
  private View totalTripDetailView;

  private View endorseLayoutView;

  private View guessPointView;

  private View priceDetailView;

  public TicketBookPocessActivity_ViewBinding(final TicketBookPocessActivity activity, View view) {
    this.activity = activity;

    // findRequiredView throws if the id is absent from the given view tree, putting the quoted
    // description in the message, so every id bound below must exist in the layout.
    activity.mBottomView = Utils.findRequiredView(view, R.id.ly_bottom, "field 'mBottomView'");
    // findRequiredViewAsType also casts the found view and fails if it is not an ImageView, so
    // changing a widget type in the layout requires matching the class here.
    activity.mIcArrow = Utils.findRequiredViewAsType(view, R.id.ic_arrow, "field 'mIcArrow'",
        ImageView.class);
    activity.mLyFlightCard = Utils.findRequiredViewAsType(view, R.id.ly_flight_card, "field 'mLyFlightCard'",
        ViewGroup.class);
    activity.mPassengerTabName = Utils.findRequiredViewAsType(view, R.id.tv_passenger_tab_name,
        "field 'mPassengerTabName'", TextView.class);
    activity.mPassengerTabNum = Utils.findRequiredViewAsType(view, R.id.tv_passenger_tab_num,
        "field 'mPassengerTabNum'", TextView.class);
    activity.remainTagView = Utils.findRequiredViewAsType(view, R.id.remainTagView, "field 'remainTagView'",
        TextView.class);
    activity.passengerHelpBtn = Utils.findRequiredViewAsType(view, R.id.iv_passenger_member_help,
        "field 'passengerHelpBtn'", ImageView.class);
    // This view is both an activity field and a click target, so it is kept as a local, in
    // activity.addPassengerBtn, and in addPassengerView for unbind.
    View addPassengerBtnView =
        Utils.findRequiredView(view, R.id.addPassengerBtn, "field 'addPassengerBtn' and method 'onClickAddPassengerBtn'");
    activity.addPassengerBtn = addPassengerBtnView;
    addPassengerView = addPassengerBtnView;
    // DebouncingOnClickListener drops further clicks until the main thread has processed the
    // current one, so rapid double taps reach onClickAddPassengerBtn only once.
    addPassengerBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        // The handler call is bracketed by NBSActionInstrumentation enter and exit so the click
        // event spans the activity's work; exit must come after the handler returns.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickAddPassengerBtn(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    View deletePassengerBtnView =
        Utils.findRequiredView(view, R.id.deletePassengerBtn, "field 'deletePassengerBtn' and method 'onClickDeletePassengerBtn'");
    activity.deletePassengerBtn = deletePassengerBtnView;
    deletePassengerView = deletePassengerBtnView;
    deletePassengerBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickDeletePassengerBtn(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    View donePassengerBtnView =
        Utils.findRequiredView(view, R.id.donePassengerBtn, "field 'donePassengerBtn' and method 'onClickDonePassengerBtn'");
    activity.donePassengerBtn = donePassengerBtnView;
    donePassengerView = donePassengerBtnView;
    donePassengerBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickDonePassengerBtn(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    activity.mPassengerListView = Utils.findRequiredViewAsType(view, R.id.lv_passenger,
        "field 'mPassengerListView'", ListView.class);
    activity.mRobPassengerTipView = Utils.findRequiredViewAsType(view, R.id.tv_rob_passenger_text,
        "field 'mRobPassengerTipView'", TextView.class);
    activity.robNotice = Utils.findRequiredViewAsType(view, R.id.ll_rob_notice, "field 'robNotice'",
        LinearLayout.class);
    activity.mLyDetail = Utils.findRequiredView(view, R.id.ly_detail, "field 'mLyDetail'");
    // The luggage row follows the same pattern as the passenger buttons: it is an activity field
    // as well as a click target.
    View lugLayoutView =
        Utils.findRequiredView(view, R.id.rl_lug_layout, "field 'mLugLayout' and method 'onClickLuggage'");
    activity.mLugLayout = lugLayoutView;
    luggageLayoutView = lugLayoutView;
    lugLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickLuggage(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    activity.mDynamicSerLayout = Utils.findRequiredViewAsType(view, R.id.ly_dynamic_service,
        "field 'mDynamicSerLayout'", LinearLayout.class);
    // Bound only for its click: the activity gets no reference to this view, and its handler is
    // the only one here called without the clicked View.
    totalTripDetailView =
        Utils.findRequiredView(view, R.id.totalTripDetailView, "method 'onClickTotalTripDetailView'");
    totalTripDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickTotalTripDetailView();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The endorse, guess-point and price-detail views are click-only like the trip detail view,
    // but their handlers receive the clicked view.
    endorseLayoutView =
        Utils.findRequiredView(view, R.id.rl_endorse_layout, "method 'onClickEndorse'");
    endorseLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickEndorse(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    guessPointView =
        Utils.findRequiredView(view, R.id.ly_guess_point, "method 'onClickGuessPoint'");
    guessPointView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickGuessPoint(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    priceDetailView =
        Utils.findRequiredView(view, R.id.ly_price_detail, "method 'onClickPriceDetail'");
    priceDetailView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.onClickPriceDetail(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.activity before any other work is what makes a repeated
    // unbind call reach the exception.
    TicketBookPocessActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clearing these fields leaves the activity holding no views from this layout after unbinding.
    activity.mBottomView = null;
    activity.mIcArrow = null;
    activity.mLyFlightCard = null;
    activity.mPassengerTabName = null;
    activity.mPassengerTabNum = null;
    activity.remainTagView = null;
    activity.passengerHelpBtn = null;
    activity.addPassengerBtn = null;
    activity.deletePassengerBtn = null;
    activity.donePassengerBtn = null;
    activity.mPassengerListView = null;
    activity.mRobPassengerTipView = null;
    activity.robNotice = null;
    activity.mLyDetail = null;
    activity.mLugLayout = null;
    activity.mDynamicSerLayout = null;

    // Each anonymous listener captures the activity, so setting it to null removes the reference
    // from the view back to the activity. The stored views are non-null here because the
    // constructor assigns all eight.
    addPassengerView.setOnClickListener(null);
    addPassengerView = null;
    deletePassengerView.setOnClickListener(null);
    deletePassengerView = null;
    donePassengerView.setOnClickListener(null);
    donePassengerView = null;
    luggageLayoutView.setOnClickListener(null);
    luggageLayoutView = null;
    totalTripDetailView.setOnClickListener(null);
    totalTripDetailView = null;
    endorseLayoutView.setOnClickListener(null);
    endorseLayoutView = null;
    guessPointView.setOnClickListener(null);
    guessPointView = null;
    priceDetailView.setOnClickListener(null);
    priceDetailView = null;
  }
}
