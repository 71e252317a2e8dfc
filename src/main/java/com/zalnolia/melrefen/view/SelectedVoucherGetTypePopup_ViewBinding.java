/*
 * Binds SelectedVoucherGetTypePopup's text fields to children of a source view by id and wires
 * four clickable children to the popup's handlers, one of them being the background shadow. Only
 * noNeedView is both a field and a click target; the other three clickable views get a handler and
 * no field. Each click goes through a debouncing listener wrapped in NBSActionInstrumentation
 * enter and exit calls. unbind clears the fields and listeners and throws if called twice.
 */
package com.zalnolia.melrefen.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class SelectedVoucherGetTypePopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call be detected.
   */
  private SelectedVoucherGetTypePopup target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View noNeedView;

  private View airportPrintView;

  private View postWayView;

  private View bgShadowView;

  public SelectedVoucherGetTypePopup_ViewBinding(final SelectedVoucherGetTypePopup target, View source) {
    this.target = target;

    View view;
    // A missing id or a non-TextView child throws, naming the field in the message.
    target.mAirportPrintTitleView = Utils.findRequiredViewAsType(source, R.id.airportPrintTitleView, "field 'mAirportPrintTitleView'", TextView.class);
    target.mAirportPrintDescView = Utils.findRequiredViewAsType(source, R.id.airportPrintDescView, "field 'mAirportPrintDescView'", TextView.class);
    target.mPostWayTitleView = Utils.findRequiredViewAsType(source, R.id.postWayTitleView, "field 'mPostWayTitleView'", TextView.class);
    target.mPostWayDescView = Utils.findRequiredViewAsType(source, R.id.postWayDescView, "field 'mPostWayDescView'", TextView.class);
    // Looked up once for both the field and the handler, then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.noNeedView, "field 'mNoNeedView' and method 'onNoNeedViewClicked'");
    target.mNoNeedView = Utils.castView(view, R.id.noNeedView, "field 'mNoNeedView'", TextView.class);
    noNeedView = view;
    // Repeated taps that arrive while the listener is debouncing are ignored, so the listener is
    // notified at most once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            target.onNoNeedViewClicked();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    // Only a handler is needed here, so no cast is done and no field is set.
    view = Utils.findRequiredView(source, R.id.airportPrintView, "method 'onAirportPrintViewClicked'");
    airportPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            target.onAirportPrintViewClicked();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    view = Utils.findRequiredView(source, R.id.postWayView, "method 'onPostWayViewClicked'");
    postWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            target.onPostWayViewClicked();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
    // The shadow behind the popup content is mapped to onBgViewClicked, which dismisses the popup
    // without a selection.
    view = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onBgViewClicked'");
    bgShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            target.onBgViewClicked();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
  }

  @Override
  public void unbind() {
    SelectedVoucherGetTypePopup target = this.target;
    // Clearing this.target before the loop makes any later unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAirportPrintTitleView = null;
    target.mAirportPrintDescView = null;
    target.mPostWayTitleView = null;
    target.mPostWayDescView = null;
    target.mNoNeedView = null;

    // The listeners hold the popup, so they are removed before the references are dropped.
    noNeedView.setOnClickListener(null);
    noNeedView = null;
    airportPrintView.setOnClickListener(null);
    airportPrintView = null;
    postWayView.setOnClickListener(null);
    postWayView = null;
    bgShadowView.setOnClickListener(null);
    bgShadowView = null;
  }
}
