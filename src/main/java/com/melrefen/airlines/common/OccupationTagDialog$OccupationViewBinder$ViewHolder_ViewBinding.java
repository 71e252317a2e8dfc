/*
 * ButterKnife binder for the occupation tag ViewHolder. The constructor sets tagName from
 * tv_oc_tag_item in the item view, and unbind clears both that field and the held target.
 */
package com.melrefen.airlines.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class OccupationTagDialog$OccupationViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private OccupationTagDialog.OccupationViewBinder.ViewHolder target;

  @UiThread
  public OccupationTagDialog$OccupationViewBinder$ViewHolder_ViewBinding(
      OccupationTagDialog.OccupationViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or not a TextView, naming field 'tagName' in the message.
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tv_oc_tag_item, "field 'tagName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccupationTagDialog.OccupationViewBinder.ViewHolder target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagName = null;
  }
}
