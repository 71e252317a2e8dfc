/*
 * Binds the twelve views of LiteUserRealNameInfoActivity to its fields, using ButterKnife. The
 * constructor looks up each view by id under source and assigns it to a field of target. unbind
 * nulls all of those fields and drops the reference to target. After that, a second unbind throws.
 */
package com.melrefen.airlines.ui.liteuser;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.view.HrefTextView;

public final class LiteUserRealNameInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards, which marks the bindings as cleared.
   */
  public LiteUserRealNameInfoActivity target;

  @UiThread
  public LiteUserRealNameInfoActivity_ViewBinding(LiteUserRealNameInfoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // requested class. The message names the field.
    target.firstNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'firstNameEdt'", EditText.class);
    target.lastNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'lastNameEdt'", EditText.class);
    // Looked up as a plain View, so any view type under this id is accepted.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.idNoEdt = Utils.findRequiredViewAsType(source, R.id.edt_idNo, "field 'idNoEdt'", EditText.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobileTv'", TextView.class);
    // Typed as TextView, so any TextView subclass placed under this id passes the cast.
    target.authCodeTv = Utils.findRequiredViewAsType(source, R.id.btn_auth_code, "field 'authCodeTv'", TextView.class);
    target.authCodeEdt = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'authCodeEdt'", EditText.class);
    target.privateCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_register_private_text, "field 'privateCheckBox'", CheckBox.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextBtn'", Button.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'help'", ImageView.class);
    target.hrefTextView = Utils.findRequiredViewAsType(source, R.id.attestationTipView, "field 'hrefTextView'", HrefTextView.class);
    target.privateTxt = Utils.findRequiredViewAsType(source, R.id.tv_register_private_sub_text, "field 'privateTxt'", HrefTextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local and cleared first, so a later unbind hits the null check instead of
    // clearing fields twice.
    LiteUserRealNameInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.hrefTextView = null;
    target.privateTxt = null;
  }
}
