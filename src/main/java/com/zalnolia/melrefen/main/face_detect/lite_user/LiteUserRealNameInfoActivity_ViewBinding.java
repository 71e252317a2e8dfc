/*
 * Attaches the views of the lite-user identity form to the activity's fields and releases them
 * again. These are the name fields, ID number, mobile label, verification-code button and input,
 * privacy checkbox and text, next button and help icon. Construction fills every field from the
 * given root view, and unbind empties them, after which the binding cannot be used again.
 */
package com.zalnolia.melrefen.main.face_detect.lite_user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public final class LiteUserRealNameInfoActivity_ViewBinding implements Unbinder {
  private LiteUserRealNameInfoActivity target;

  public LiteUserRealNameInfoActivity_ViewBinding(LiteUserRealNameInfoActivity target,
      View source) {
    this.target = target;

    target.firstNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'firstNameEdt'", EditText.class);
    target.lastNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'lastNameEdt'", EditText.class);
    // rootView is fetched as a plain View with no type check, unlike the other fields.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.idNoEdt = Utils.findRequiredViewAsType(source, R.id.edt_idNo, "field 'idNoEdt'", EditText.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobileTv'", TextView.class);
    // Typed as TextView, so the view behind this id may be any TextView subclass, a Button
    // included.
    target.authCodeTv = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'authCodeTv'", TextView.class);
    target.authCodeEdt = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'authCodeEdt'", EditText.class);
    target.privateCheckBox = Utils.findRequiredViewAsType(
        source, R.id.cb_register_private_text, "field 'privateCheckBox'", CheckBox.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextBtn'", Button.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'help'", ImageView.class);
    target.privateTxt = Utils.findRequiredViewAsType(
        source, R.id.tv_register_private_sub_text, "field 'privateTxt'", TextView.class);
  }

  @Override
  public final void unbind() {
    LiteUserRealNameInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields means a repeated unbind fails at the check above rather
    // than touching an unbound activity.
    this.target = null;

    target.firstNameEdt = null;
    target.lastNameEdt = null;
    target.rootView = null;
    target.idNoEdt = null;
    target.mobileTv = null;
    target.authCodeTv = null;
    target.authCodeEdt = null;
    target.privateCheckBox = null;
    target.nextBtn = null;
    target.help = null;
    target.privateTxt = null;
  }
}
