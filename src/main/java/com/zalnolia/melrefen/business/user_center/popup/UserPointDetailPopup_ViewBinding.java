/*
 * Used when the popup binds itself: fills pointDetailContent and close from the popup view,
 * throwing if either id is missing or has the wrong type.
 */
package com.zalnolia.melrefen.business.user_center.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class UserPointDetailPopup_ViewBinding implements Unbinder {
  private UserPointDetailPopup target;

  public UserPointDetailPopup_ViewBinding(UserPointDetailPopup target, View source) {
    this.target = target;

    target.pointDetailContent = Utils.findRequiredViewAsType(source, R.id.ll__point_detail__content, "field 'pointDetailContent'", LinearLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind throws because target was already cleared.
    UserPointDetailPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointDetailContent = null;
    target.close = null;
  }
}
