/*
 * Binds the password-setting screen's new-password field, its confirmation field and the save
 * button to the activity, and clears them in unbind. Every id is required, so a layout missing one
 * fails as soon as the binding is built.
 */
package com.zalnolia.melrefen.main.face_detect.lite_user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public final class LiteUserRealNamePwdActivity_ViewBinding implements Unbinder {
  private LiteUserRealNamePwdActivity target;

  public LiteUserRealNamePwdActivity_ViewBinding(LiteUserRealNamePwdActivity target, View source) {
    this.target = target;

    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd, "field 'pwdEdt'", EditText.class);
    target.pwdConfirmEdt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_confirm, "field 'pwdConfirmEdt'", EditText.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'saveBtn'", Button.class);
  }

  @Override
  public final void unbind() {
    LiteUserRealNamePwdActivity target = this.target;
    // A second unbind call throws because the first one already cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.pwdEdt = null;
    target.pwdConfirmEdt = null;
    target.saveBtn = null;
  }
}
