/*
 * Attaches the three text views of a RightItemTitleViewBinderV2.ViewHolder to their views inside
 * the row layout, and detaches them again in unbind. The target field records whether the binding
 * is still live, so unbind can succeed only once per binding.
 */
package com.melrefen.airlines.ui.rightv2.binder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class RightItemTitleViewBinderV2$ViewHolder_ViewBinding
  implements Unbinder
{
  public RightItemTitleViewBinderV2.ViewHolder target;

  @UiThread
  public RightItemTitleViewBinderV2$ViewHolder_ViewBinding(RightItemTitleViewBinderV2.ViewHolder holder, View source)
  {
    target = holder;
    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view is not a TextView, so a holder can't be built from a layout that lacks any of
    // these ids.
    holder.mNameView = ((TextView)Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class));
    holder.tagView = ((TextView)Utils.findRequiredViewAsType(source, R.id.tagView, "field 'tagView'", TextView.class));
    holder.mSubTitleView = ((TextView)Utils.findRequiredViewAsType(source, R.id.subTitleView, "field 'mSubTitleView'", TextView.class));
  }

  @CallSuper
  public void unbind()
  {
    RightItemTitleViewBinderV2.ViewHolder viewHolder = target;
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the null check above and
    // throw.
    target = null;
    viewHolder.mNameView = null;
    viewHolder.tagView = null;
    viewHolder.mSubTitleView = null;
  }
}
