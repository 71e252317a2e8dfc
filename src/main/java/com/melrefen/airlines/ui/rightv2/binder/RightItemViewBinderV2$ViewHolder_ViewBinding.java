/*
 * Looks up the name, sub-name, child container and dash line views of a
 * RightItemViewBinderV2.ViewHolder inside its row and stores them in the holder, and unbind later
 * sets all four back to null. The target field marks whether the binding is still live, so unbind
 * may run only once.
 */
package com.melrefen.airlines.ui.rightv2.binder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RightItemViewBinderV2$ViewHolder_ViewBinding
  implements Unbinder
{
  public RightItemViewBinderV2.ViewHolder target;

  @UiThread
  public RightItemViewBinderV2$ViewHolder_ViewBinding(RightItemViewBinderV2.ViewHolder holder, View source)
  {
    target = holder;
    holder.mNameView = ((TextView)Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class));
    holder.subNameView = ((TextView)Utils.findRequiredViewAsType(source, R.id.subNameView, "field 'subNameView'", TextView.class));
    // The container is cast to LinearLayout to match the field type; if another view class sits
    // under this id, the lookup fails when the holder is built.
    holder.itemChildLayout = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_right_item_child, "field 'itemChildLayout'", LinearLayout.class));
    holder.dashLine = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_rightTable_dash, "field 'dashLine'", TextView.class));
  }

  @CallSuper
  public void unbind()
  {
    RightItemViewBinderV2.ViewHolder viewHolder = target;
    // A second unbind finds target already null and throws here instead of repeating the clearing.
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    target = null;
    viewHolder.mNameView = null;
    viewHolder.subNameView = null;
    viewHolder.itemChildLayout = null;
    viewHolder.dashLine = null;
  }
}
