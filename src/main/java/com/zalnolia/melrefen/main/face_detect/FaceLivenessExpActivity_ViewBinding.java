/*
 * Wires the extra other-method view of the liveness screen on top of the parent binding. A click
 * on it is debounced and calls onOtherMethodClicked, wrapped in click tracing. unbind detaches
 * that listener, then lets the parent unbind.
 */
package com.zalnolia.melrefen.main.face_detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

public class FaceLivenessExpActivity_ViewBinding extends FaceLivenessActivity_ViewBinding {
  private FaceLivenessExpActivity target;

  private View otherMethodView;

  public FaceLivenessExpActivity_ViewBinding(final FaceLivenessExpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, so every layout used by the screen
    // must include it.
    view = Utils.findRequiredView(source, R.id.liveness_other_method, "method 'onOtherMethodClicked'");
    otherMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onOtherMethodClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    otherMethodView.setOnClickListener(null);
    otherMethodView = null;

    super.unbind();
  }
}
