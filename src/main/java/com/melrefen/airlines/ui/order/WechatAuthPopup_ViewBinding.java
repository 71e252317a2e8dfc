/*
 * Fills the five view fields of WechatAuthPopup from the given root view and sets them all to null
 * on unbind. Each field is looked up by id as a required view of the stated type. Unbind clears
 * the target first, so a second call throws IllegalStateException.
 */
package com.melrefen.airlines.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class WechatAuthPopup_ViewBinding implements Unbinder {
  public WechatAuthPopup target;

  @UiThread
  public WechatAuthPopup_ViewBinding(WechatAuthPopup target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.authTag = Utils.findRequiredViewAsType(source, R.id.tv_rob_auth, "field 'authTag'", TextView.class);
    target.unAuthTag = Utils.findRequiredViewAsType(source, R.id.tv_rob_un_auth, "field 'unAuthTag'", TextView.class);
    target.auBtn = Utils.findRequiredViewAsType(source, R.id.bt_auth_btn, "field 'auBtn'", Button.class);
    target.robDes = Utils.findRequiredViewAsType(source, R.id.tv_rob_wechat_des, "field 'robDes'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_lug_close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    WechatAuthPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authTag = null;
    target.unAuthTag = null;
    target.auBtn = null;
    target.robDes = null;
    target.close = null;
  }
}
