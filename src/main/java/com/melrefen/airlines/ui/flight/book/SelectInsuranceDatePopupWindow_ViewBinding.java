/*
 * Wires SelectInsuranceDatePopupWindow to its popup layout. The constructor sets the wheel picker
 * and the title view, and attaches a debounced click listener on btn_confirm that calls
 * onConfirmBtnClicked. unbind nulls those fields, detaches the listener and clears the stored
 * target.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zalnolia.melrefen.R;

public class SelectInsuranceDatePopupWindow_ViewBinding implements Unbinder {
  public SelectInsuranceDatePopupWindow target;

  public View confirmButton;

  @UiThread
  public SelectInsuranceDatePopupWindow_ViewBinding(SelectInsuranceDatePopupWindow target,
      View source) {
    this.target = target;

    target.mWcpSelectDate = Utils.findRequiredViewAsType(source, R.id.wcp_insurance_day, "field 'mWcpSelectDate'", WheelPicker.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The confirm button is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmBtnClicked'");
    confirmButton = view;
    // Quick repeated taps are collapsed by the debouncing listener, so the selected day is
    // reported once per accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectInsuranceDatePopupWindow target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWcpSelectDate = null;
    target.mTvTitle = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
