/*
 * Fills UserPointDetailPopup's three ButterKnife fields from the popup view, looking each one up
 * by id and checking it against its expected type. unbind clears those fields and its own target,
 * and a second unbind throws. No listeners are attached here, because the popup sets its own after
 * binding.
 */
package com.melrefen.airlines.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class UserPointDetailPopup_ViewBinding implements Unbinder {
  public UserPointDetailPopup target;

  @UiThread
  public UserPointDetailPopup_ViewBinding(UserPointDetailPopup target, View source) {
    this.target = target;

    target.pointDetailContent = Utils.findRequiredViewAsType(source, R.id.ll__point_detail__content, "field 'pointDetailContent'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
    target.lyBuyDetail = Utils.findRequiredViewAsType(source, R.id.ly_buy_detail, "field 'lyBuyDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserPointDetailPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointDetailContent = null;
    target.close = null;
    target.lyBuyDetail = null;
  }
}
