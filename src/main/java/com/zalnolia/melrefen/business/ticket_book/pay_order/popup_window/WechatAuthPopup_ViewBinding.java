/*
 * Assigns the popup's two status labels, action button, description text and close icon from the
 * popup view by id, and nulls all five on unbind. Each lookup throws if its view is missing or has
 * the wrong type.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class WechatAuthPopup_ViewBinding implements Unbinder {
  private WechatAuthPopup target;

  public WechatAuthPopup_ViewBinding(WechatAuthPopup target, View source) {
    this.target = target;

    target.authTag = Utils.findRequiredViewAsType(source, R.id.tv_rob_auth, "field 'authTag'", TextView.class);
    target.unAuthTag = Utils.findRequiredViewAsType(source, R.id.tv_rob_un_auth, "field 'unAuthTag'", TextView.class);
    target.auBtn = Utils.findRequiredViewAsType(source, R.id.bt_auth_btn, "field 'auBtn'", Button.class);
    target.robDes = Utils.findRequiredViewAsType(source, R.id.tv_rob_wechat_des, "field 'robDes'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_lug_close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    WechatAuthPopup target = this.target;
    // Only one unbind is allowed; the target is dropped, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authTag = null;
    target.unAuthTag = null;
    target.auBtn = null;
    target.robDes = null;
    target.close = null;
  }
}
