/*
 * Binds the two password inputs and the save button of LiteUserRealNamePwdActivity to its fields.
 * The lookup happens in the constructor. unbind clears the fields, and a second unbind throws.
 */
package com.melrefen.airlines.ui.liteuser;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public final class LiteUserRealNamePwdActivity_ViewBinding implements Unbinder {
  public LiteUserRealNamePwdActivity target;

  @UiThread
  public LiteUserRealNamePwdActivity_ViewBinding(LiteUserRealNamePwdActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'pwdEdt'", EditText.class);
    target.pwdConfirmEdt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_confirm, "field 'pwdConfirmEdt'", EditText.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a later unbind fails on the null check.
    LiteUserRealNamePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdEdt = null;
    target.pwdConfirmEdt = null;
    target.saveBtn = null;
  }
}
