/*
 * Binds ResponseDialog's required btnContainer view from a source view when constructed, and
 * unbind clears that reference again.
 */
package com.melrefen.airlines.common.bookcheck;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ResponseDialog_ViewBinding implements Unbinder {
  public ResponseDialog target;

  @UiThread
  public ResponseDialog_ViewBinding(ResponseDialog target, View source) {
    this.target = target;

    target.mBtnContainer = Utils.findRequiredViewAsType(source, R.id.btnContainer, "field 'mBtnContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponseDialog target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnContainer = null;
  }
}
