/*
 * Binds SelectRtDateActivity's view fields to layout views by id and sends confirm button clicks
 * to onViewClicked. unbind reverses both steps.
 */
package com.melrefen.airlines.ui.pricecalendar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrefen.airlines.calendar.GridCalendarView;
import com.zalnolia.melrefen.R;

public class SelectRtDateActivity_ViewBinding implements Unbinder {
  public SelectRtDateActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  public View confirmView;

  @UiThread
  public SelectRtDateActivity_ViewBinding(final SelectRtDateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // without one of these views fails here at bind time.
    target.mGridCalendarView = Utils.findRequiredViewAsType(source, R.id.gridCalendarView, "field 'mGridCalendarView'", GridCalendarView.class);
    target.mGoDateView = Utils.findRequiredViewAsType(source, R.id.goDateView, "field 'mGoDateView'", TextView.class);
    target.mBackDateView = Utils.findRequiredViewAsType(source, R.id.backDateView, "field 'mBackDateView'", TextView.class);
    target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.totalPriceView, "field 'mTotalPriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmView, "field 'mConfirmView' and method 'onViewClicked'");
    target.mConfirmView = Utils.castView(view, R.id.confirmView, "field 'mConfirmView'", Button.class);
    confirmView = view;
    // The debouncing listener drops extra clicks that arrive before the next frame, so a quick
    // double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRtDateActivity target = this.target;
    // target is set to null first, so a second call to unbind throws instead of silently clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridCalendarView = null;
    target.mGoDateView = null;
    target.mBackDateView = null;
    target.mTotalPriceView = null;
    target.mConfirmView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
