/*
 * Connects the inflated popup view to FlightEditSeatAskPopup. The constructor looks up three views
 * by id, stores two of them in the popup's TextView fields and gives all three a click listener
 * that calls the matching handler. Each listener is a DebouncingOnClickListener, which drops rapid
 * repeat clicks, and it wraps the handler call between the instrumentation enter and exit calls.
 * unbind undoes all of this and may run only once.
 */
package com.zalnolia.melrefen.business.flight.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class FlightEditSeatAskPopup_ViewBinding implements Unbinder {
  private FlightEditSeatAskPopup target;

  private View paySeatView;

  private View preCheckView;

  private View bgShadowView;

  public FlightEditSeatAskPopup_ViewBinding(final FlightEditSeatAskPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_flight_pay_seat, "field 'mPreCheck' and method 'onPaySeatClicked'");
    target.mPreCheck = Utils.findRequiredViewAsType(view, R.id.tv_flight_pay_seat, "field 'mPreCheck'", TextView.class);
    paySeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onPaySeatClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_flight_pre_check, "field 'mPaySet' and method 'onPreCheckClicked'");
    target.mPaySet = Utils.findRequiredViewAsType(view, R.id.tv_flight_pre_check, "field 'mPaySet'", TextView.class);
    preCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onPreCheckClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The background shadow view only gets a listener, and no popup field holds it.
    view = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onBgViewClicked'");
    bgShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onBgViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    FlightEditSeatAskPopup target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreCheck = null;
    target.mPaySet = null;

    // Removing the listeners drops their references to the popup, so later clicks on these views
    // no longer call into it.
    paySeatView.setOnClickListener(null);
    paySeatView = null;
    preCheckView.setOnClickListener(null);
    preCheckView = null;
    bgShadowView.setOnClickListener(null);
    bgShadowView = null;
  }
}
