/*
 * Binds UserPointInfoView's six child-view fields by id from a source view, throwing if any
 * required view is absent, and clears them on unbind. The binding can be released once: a second
 * unbind throws IllegalStateException.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class UserPointInfoView_ViewBinding implements Unbinder {
  public UserPointInfoView target;

  @UiThread
  public UserPointInfoView_ViewBinding(UserPointInfoView target, View source) {
    this.target = target;

    target.pointIconView = Utils.findRequiredView(source, R.id.pointIconView, "field 'pointIconView'");
    target.pointInfoLayout = Utils.findRequiredView(source, R.id.pointInfoLayout, "field 'pointInfoLayout'");
    // The AsType lookup also casts the found view to TextView, failing if the view has another
    // type.
    target.overdraftView = Utils.findRequiredViewAsType(source, R.id.overdraftView, "field 'overdraftView'", TextView.class);
    target.usablePointView = Utils.findRequiredViewAsType(source, R.id.usablePointView, "field 'usablePointView'", TextView.class);
    target.slashView = Utils.findRequiredViewAsType(source, R.id.slashView, "field 'slashView'", TextView.class);
    target.pointUseHintText = Utils.findRequiredView(source, R.id.pointUseHintText, "field 'pointUseHintText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPointInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes any further unbind call throw.
    this.target = null;

    target.pointIconView = null;
    target.pointInfoLayout = null;
    target.overdraftView = null;
    target.usablePointView = null;
    target.slashView = null;
    target.pointUseHintText = null;
  }
}
