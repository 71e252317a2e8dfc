/*
 * Binds the single child container of a SubRightItemViewBinder.ViewHolder from its row and sets it
 * back to null on unbind; the target field records whether the binding is live.
 */
package com.melrefen.airlines.ui.rightv2.binder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class SubRightItemViewBinder$ViewHolder_ViewBinding
  implements Unbinder
{
  public SubRightItemViewBinder.ViewHolder target;

  @UiThread
  public SubRightItemViewBinder$ViewHolder_ViewBinding(SubRightItemViewBinder.ViewHolder holder, View source)
  {
    target = holder;
    // Fails with the quoted field name if the layout lacks this id or the view there is not a
    // LinearLayout.
    holder.itemChildLayout = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_right_item_child, "field 'itemChildLayout'", LinearLayout.class));
  }

  @CallSuper
  public void unbind()
  {
    SubRightItemViewBinder.ViewHolder viewHolder = target;
    // A second unbind throws here, because target was already cleared.
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    target = null;
    viewHolder.itemChildLayout = null;
  }
}
