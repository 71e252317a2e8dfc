/*
 * Binds LoginThirdBindMobileActivity's view fields to views found under a source View, and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which throws and names
 * the field if the view is missing or of the wrong type. unbind() nulls the same six fields and
 * works only once.
 */
package com.melrefen.airlines.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.business.ticket_book.select_airport.SelectAirportEditText;
import com.zalnolia.melrefen.R;

public final class LoginThirdBindMobileActivity_ViewBinding implements Unbinder {
  public LoginThirdBindMobileActivity target;

  @UiThread
  public LoginThirdBindMobileActivity_ViewBinding(LoginThirdBindMobileActivity target, View source) {
    this.target = target;

    target.failedHintBtn = Utils.findRequiredViewAsType(source, R.id.tv_login_verify_code_failed, "field 'failedHintBtn'", TextView.class);
    // Both input fields are typed SelectAirportEditText, so the layout must declare that class for
    // et_mobile and et_auth_code.
    target.mobileEdt = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileEdt'", SelectAirportEditText.class);
    target.authCodeEdt = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'authCodeEdt'", SelectAirportEditText.class);
    target.authCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'authCodeBtn'", TextView.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.btn_bind_mobile, "field 'bindBtn'", Button.class);
    // rootView uses findRequiredView without a type check, so any View is accepted for that id.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind() {
    LoginThirdBindMobileActivity target = this.target;
    // target was nulled by the first unbind(), so a second call throws here instead of silently
    // clearing nothing.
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
