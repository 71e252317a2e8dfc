/*
 * Binds RealNameAuthPopup to its inflated view by filling mBtnLayout and routing shadow taps to
 * onHintClick. unbind reverses both steps and keeps no link to the popup afterwards.
 */
package com.melrefen.airlines.ui.user.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RealNameAuthPopup_ViewBinding implements Unbinder {
  public RealNameAuthPopup target;

  public View popupShadowView;

  @UiThread
  public RealNameAuthPopup_ViewBinding(final RealNameAuthPopup target, View source) {
    this.target = target;

    View view;
    // Both lookups are required ones, so a layout without either id fails here rather than leaving
    // a null field.
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.real_name_face_layout, "field 'mBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onHintClick'");
    popupShadowView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls onHintClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthPopup target = this.target;
    // Clearing target first makes a second unbind call throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLayout = null;

    popupShadowView.setOnClickListener(null);
    popupShadowView = null;
  }
}
