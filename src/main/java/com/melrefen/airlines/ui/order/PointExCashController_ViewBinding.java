/*
 * Wires a PointExCashController to the inflated points-for-cash layout. It fills the controller's
 * four views and the password view stub. It routes taps on the point description to
 * onClickPointDescView and switch changes to onPointExCashCheck. It keeps the two views that carry
 * listeners, so unbind can clear the controller's fields and then detach those listeners. Calling
 * unbind twice throws.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.apm.R;

public class PointExCashController_ViewBinding implements Unbinder {
  public PointExCashController target;

  /**
   * Kept only so unbind can detach the click listener installed on it.
   */
  public View pointDescClickView;

  public View switchCheckView;

  @UiThread
  public PointExCashController_ViewBinding(
      final PointExCashController target, View source) {
    this.target = target;

    View view;
    target.mStartView = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStartView'", TextView.class);
    // Found as a plain View first because the same view both fills mPointDescView and receives the
    // click listener.
    view = Utils.findRequiredView(source, com.zalnolia.melrefen.R.id.pointDescView, "field 'mPointDescView' and method 'onClickPointDescView'");
    target.mPointDescView = Utils.castView(view, com.zalnolia.melrefen.R.id.pointDescView, "field 'mPointDescView'", TextView.class);
    pointDescClickView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not open the
    // option popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPointDescView();
      }
    });
    target.mCashDescView = Utils.findRequiredViewAsType(source, com.zalnolia.melrefen.R.id.cashDescView, "field 'mCashDescView'", TextView.class);
    view = Utils.findRequiredView(source, com.zalnolia.melrefen.R.id.switchView, "field 'mSwitchView' and method 'onPointExCashCheck'");
    target.mSwitchView = Utils.castView(view, com.zalnolia.melrefen.R.id.switchView, "field 'mSwitchView'", Switch.class);
    switchCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPointExCashCheck(p1);
      }
    });
    target.mPasswordSmscodeViewStub = Utils.findRequiredViewAsType(source, com.zalnolia.melrefen.R.id.passwordSmscodeViewStub, "field 'mPasswordSmscodeViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExCashController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartView = null;
    target.mPointDescView = null;
    target.mCashDescView = null;
    target.mSwitchView = null;
    target.mPasswordSmscodeViewStub = null;

    // Detaching the listeners stops these views from calling back into a controller whose view
    // fields are already null.
    pointDescClickView.setOnClickListener(null);
    pointDescClickView = null;

    ((CompoundButton) switchCheckView).setOnCheckedChangeListener(null);
    switchCheckView = null;
  }
}
