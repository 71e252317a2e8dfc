/*
 * Binds the title and description text views of a ChooseAccountPopup row holder and clears them
 * again on unbind. A binding can be unbound only once.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ChooseAccountPopup$AccountTypeViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public ChooseAccountPopup.AccountTypeViewBinder.ViewHolder target;

  @UiThread
  public ChooseAccountPopup$AccountTypeViewBinder$ViewHolder_ViewBinding(ChooseAccountPopup.AccountTypeViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is not a TextView, so
    // the layout must contain both views.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.descView, "field 'mDescView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAccountPopup.AccountTypeViewBinder.ViewHolder target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDescView = null;
  }
}
