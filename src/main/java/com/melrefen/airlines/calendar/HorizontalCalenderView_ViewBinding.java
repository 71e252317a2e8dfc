/*
 * Connects a HorizontalCalenderView to its inflated layout. The constructor looks up each required
 * view in source by id and stores it in the target's fields. It also attaches debouncing click
 * listeners that call the three slot handlers. ButterKnife.bind finds this class by the target's
 * class name plus _ViewBinding. unbind reverses every step and can run only once.
 */
package com.melrefen.airlines.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class HorizontalCalenderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  public HorizontalCalenderView target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View leftDateLayoutView;

  public View middleDateLayoutView;

  public View rightDateLayoutView;

  @UiThread
  public HorizontalCalenderView_ViewBinding(final HorizontalCalenderView target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the id is missing or the view is of
    // another type.
    target.mArrowLeftView = Utils.findRequiredViewAsType(source, R.id.arrowLeftView, "field 'mArrowLeftView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.leftDateLayout, "field 'mLeftDateLayout' and method 'onLeftDateLayoutClicked'");
    target.mLeftDateLayout = Utils.castView(view, R.id.leftDateLayout, "field 'mLeftDateLayout'", ViewGroup.class);
    leftDateLayoutView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftDateLayoutClicked();
      }
    });
    target.mLeftDateView = Utils.findRequiredViewAsType(source, R.id.leftDateView, "field 'mLeftDateView'", TextView.class);
    target.mLeftDatePriceView = Utils.findRequiredViewAsType(source, R.id.leftDatePriceView, "field 'mLeftDatePriceView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.middleDateLayout, "field 'mMiddleDateLayout' and method 'onMiddleDateLayoutClicked'");
    target.mMiddleDateLayout = Utils.castView(view, R.id.middleDateLayout, "field 'mMiddleDateLayout'", ViewGroup.class);
    middleDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the middle handler receives the clicked view, which it needs for its repeat-click
        // check.
        target.onMiddleDateLayoutClicked(v);
      }
    });
    target.calendarIndicator = Utils.findRequiredView(source, R.id.calendarIndicator, "field 'calendarIndicator'");
    target.mMiddleDateView = Utils.findRequiredViewAsType(source, R.id.middleDateView, "field 'mMiddleDateView'", TextView.class);
    target.mMiddleDatePriceView = Utils.findRequiredViewAsType(source, R.id.middleDatePriceView, "field 'mMiddleDatePriceView'", TextView.class);
    target.mLineIndicator = Utils.findRequiredViewAsType(source, R.id.line_indicator, "field 'mLineIndicator'", TextView.class);
    target.mArrowRightView = Utils.findRequiredViewAsType(source, R.id.arrowRightView, "field 'mArrowRightView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rightDateLayout, "field 'mRightDateLayout' and method 'onRightDateLayoutClicked'");
    target.mRightDateLayout = Utils.castView(view, R.id.rightDateLayout, "field 'mRightDateLayout'", ViewGroup.class);
    rightDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightDateLayoutClicked();
      }
    });
    target.mRightDateView = Utils.findRequiredViewAsType(source, R.id.rightDateView, "field 'mRightDateView'", TextView.class);
    target.mRightDatePriceView = Utils.findRequiredViewAsType(source, R.id.rightDatePriceView, "field 'mRightDatePriceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalCalenderView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mArrowLeftView = null;
    target.mLeftDateLayout = null;
    target.mLeftDateView = null;
    target.mLeftDatePriceView = null;
    target.mMiddleDateLayout = null;
    target.calendarIndicator = null;
    target.mMiddleDateView = null;
    target.mMiddleDatePriceView = null;
    target.mLineIndicator = null;
    target.mArrowRightView = null;
    target.mRightDateLayout = null;
    target.mRightDateView = null;
    target.mRightDatePriceView = null;

    // The listeners are removed so these views no longer call back into the released target.
    leftDateLayoutView.setOnClickListener(null);
    leftDateLayoutView = null;
    middleDateLayoutView.setOnClickListener(null);
    middleDateLayoutView = null;
    rightDateLayoutView.setOnClickListener(null);
    rightDateLayoutView = null;
  }
}
