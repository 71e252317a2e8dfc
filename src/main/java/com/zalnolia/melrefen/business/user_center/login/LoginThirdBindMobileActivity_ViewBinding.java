/*
 * Wires the views of LoginThirdBindMobileActivity into its fields by resource id and clears them
 * again on unbind. Each findRequired call throws if the id is absent from source or the view has a
 * different type, so a layout mismatch fails at bind time rather than as a null later.
 */
package com.zalnolia.melrefen.business.user_center.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;

public final class LoginThirdBindMobileActivity_ViewBinding implements Unbinder {
  private LoginThirdBindMobileActivity target;

  public LoginThirdBindMobileActivity_ViewBinding(LoginThirdBindMobileActivity target,
      View source) {
    this.target = target;

    target.failedHintBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_verify_code_failed, "field 'failedHintBtn'", TextView.class);
    target.mobileEdt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileEdt'", SelectAirportEditText.class);
    target.authCodeEdt = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'authCodeEdt'", SelectAirportEditText.class);
    target.authCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'authCodeBtn'", TextView.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.btn_bind_mobile, "field 'bindBtn'", Button.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind() {
    LoginThirdBindMobileActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared once; clearing
    // the field also stops this object from keeping the activity reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.failedHintBtn = null;
    target.mobileEdt = null;
    target.authCodeEdt = null;
    target.authCodeBtn = null;
    target.bindBtn = null;
    target.rootView = null;
  }
}
