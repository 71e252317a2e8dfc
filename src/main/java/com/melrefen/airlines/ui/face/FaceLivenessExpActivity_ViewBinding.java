/*
 * Binds the views of FaceLivenessExpActivity. The constructor looks up each required view in
 * source, assigns the target's fields (casting the checkbox and text view to their types), and
 * attaches a debounced click listener that calls onOtherMethodClicked. unbind clears those fields
 * and the listener, and calling it a second time throws IllegalStateException.
 */
package com.melrefen.airlines.ui.face;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceLivenessExpActivity_ViewBinding implements Unbinder {
  private FaceLivenessExpActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View otherMethodView;

  public FaceLivenessExpActivity_ViewBinding(final FaceLivenessExpActivity target, View source) {
    this.target = target;

    target.mBeginDetectBtn = Utils.findRequiredView(source, R.id.beginDetectBtn, "field 'mBeginDetectBtn'");
    target.mProtocolTxt = Utils.findRequiredView(source, R.id.protocolTxt, "field 'mProtocolTxt'");
    target.mMasKView = Utils.findRequiredView(source, R.id.liveness_mask_view, "field 'mMasKView'");
    target.mPrivacyCb = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mPrivacyCb'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_other_method, "field 'mOtherMethodTxt' and method 'onOtherMethodClicked'");
    target.mOtherMethodTxt = Utils.castView(view, R.id.tv_other_method, "field 'mOtherMethodTxt'", TextView.class);
    otherMethodView = view;
    // DebouncingOnClickListener passes clicks on to doClick, which calls the target inside the
    // instrumentation bracket.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onOtherMethodClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    FaceLivenessExpActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBeginDetectBtn = null;
    target.mProtocolTxt = null;
    target.mMasKView = null;
    target.mPrivacyCb = null;
    target.mOtherMethodTxt = null;

    otherMethodView.setOnClickListener(null);
    otherMethodView = null;
  }
}
