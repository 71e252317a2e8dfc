/*
 * Wires the popup's button container field and the shadow view's click handler, and undoes both.
 * The shadow view is kept in a field so that unbind can remove its listener.
 */
package com.zalnolia.melrefen.main.face_detect.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class RealNameAuthPopup_ViewBinding implements Unbinder {
  private RealNameAuthPopup target;

  private View shadowView;

  public RealNameAuthPopup_ViewBinding(RealNameAuthPopup target, View source) {
    this.target = target;

    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.real_name_face_layout, "field 'mBtnLayout'", LinearLayout.class);
    shadowView = Utils.findRequiredView(source, R.id.tv_popup_bg_shadow, "method 'onHintClick'");
    // The debouncing listener ignores taps that arrive before it re-enables itself after the
    // previous tap, so a quick double tap calls onHintClick once.
    shadowView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public final void doClick(View clickedView) {
          NBSActionInstrumentation.onClickEventEnter(clickedView, this);
          target.onHintClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
  }

  @Override
  public void unbind() {
    RealNameAuthPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLayout = null;

    // Removing the listener stops the view from holding this binding, and through it the popup,
    // after unbind.
    shadowView.setOnClickListener(null);
    shadowView = null;
  }
}
