/*
 * Connects a MaskFlightPop to its layout. The constructor finds the required tv_i_know view,
 * stores it in the dialog's mTvKnow and sends its clicks to onClickBtn. unbind undoes all three
 * steps.
 */
package com.melrefen.airlines.ui.mask;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class MaskFlightPop_ViewBinding implements Unbinder {
  public MaskFlightPop target;

  public View viewTvIKnow;

  @UiThread
  public MaskFlightPop_ViewBinding(final MaskFlightPop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_i_know, "field 'mTvKnow' and method 'onClickBtn'");
    target.mTvKnow = Utils.castView(view, R.id.tv_i_know, "field 'mTvKnow'", TextView.class);
    // The view is kept here so that unbind can still remove the listener after the target's field
    // has been cleared.
    viewTvIKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaskFlightPop target = this.target;
    // A second unbind call fails at this point, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKnow = null;

    viewTvIKnow.setOnClickListener(null);
    viewTvIKnow = null;
  }
}
