/*
 * Connects a PasswordViewHolder to its inflated panel. The constructor finds seven required views
 * under source and assigns them to the holder's public fields, and unbind sets those same fields
 * back to null. Each binding serves one holder, and a second unbind call fails because the stored
 * target is already gone.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class PointExCashController$PasswordViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a repeated call.
   */
  public PointExCashController.PasswordViewHolder target;

  @UiThread
  public PointExCashController$PasswordViewHolder_ViewBinding(
      PointExCashController.PasswordViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing under source or the view
    // has another class, so the panel layout must hold all seven ids with these types.
    target.mPasswordTitleView = Utils.findRequiredViewAsType(source, R.id.passwordTitleView, "field 'mPasswordTitleView'", TextView.class);
    target.mEtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mEtPasswordConfirm'", EditText.class);
    target.mTvVerifyCodeConfirm = Utils.findRequiredViewAsType(source, R.id.tv_verify_code_confirm, "field 'mTvVerifyCodeConfirm'", TextView.class);
    target.mEtVerifyCodeConfirm = Utils.findRequiredViewAsType(source, R.id.et_verify_code_confirm, "field 'mEtVerifyCodeConfirm'", EditText.class);
    target.mBtVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.bt_verify_code_btn, "field 'mBtVerifyCodeBtn'", Button.class);
    target.mLnlyVerifyCodeConfirm = Utils.findRequiredViewAsType(source, R.id.lnly_verify_code_confirm, "field 'mLnlyVerifyCodeConfirm'", LinearLayout.class);
    target.mPointExCashTipsView = Utils.findRequiredViewAsType(source, R.id.pointExCashTipsView, "field 'mPointExCashTipsView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExCashController.PasswordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind stops at the check above instead
    // of running again.
    this.target = null;

    target.mPasswordTitleView = null;
    target.mEtPasswordConfirm = null;
    target.mTvVerifyCodeConfirm = null;
    target.mEtVerifyCodeConfirm = null;
    target.mBtVerifyCodeBtn = null;
    target.mLnlyVerifyCodeConfirm = null;
    target.mPointExCashTipsView = null;
  }
}
