/*
 * Binds the twelve views of a RightPointViewBinderV2.ViewHolder from the row layout, and unbind
 * releases them all. These are three point blocks, each with a container, a name and a value, plus
 * two divider views and a tip text. The holder's point1DefaultColor is not touched here; the
 * holder's own constructor reads it after this binding has filled point1Value.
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

public class RightPointViewBinderV2$ViewHolder_ViewBinding
  implements Unbinder
{
  public RightPointViewBinderV2.ViewHolder target;

  @UiThread
  public RightPointViewBinderV2$ViewHolder_ViewBinding(RightPointViewBinderV2.ViewHolder holder, View source)
  {
    target = holder;
    // Each typed lookup fails with the quoted field name if its id is missing or the view has a
    // different class, so the layout must provide all twelve ids.
    holder.llPoint1 = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_point1, "field 'llPoint1'", LinearLayout.class));
    holder.point1Name = ((TextView)Utils.findRequiredViewAsType(source, R.id.point1_name, "field 'point1Name'", TextView.class));
    holder.point1Value = ((TextView)Utils.findRequiredViewAsType(source, R.id.point1_value, "field 'point1Value'", TextView.class));
    // Dividers are looked up as plain View with findRequiredView, so any view class under this id
    // works; only a missing id fails.
    holder.vDividerLine1 = Utils.findRequiredView(source, R.id.v_divider_line_1, "field 'vDividerLine1'");
    holder.llPoint2 = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_point2, "field 'llPoint2'", LinearLayout.class));
    holder.point2Name = ((TextView)Utils.findRequiredViewAsType(source, R.id.point2_name, "field 'point2Name'", TextView.class));
    holder.point2Value = ((TextView)Utils.findRequiredViewAsType(source, R.id.point2_value, "field 'point2Value'", TextView.class));
    holder.vDividerLine2 = Utils.findRequiredView(source, R.id.v_divider_line_2, "field 'vDividerLine2'");
    holder.llPoint3 = ((LinearLayout)Utils.findRequiredViewAsType(source, R.id.ll_point3, "field 'llPoint3'", LinearLayout.class));
    holder.point3Name = ((TextView)Utils.findRequiredViewAsType(source, R.id.point3_name, "field 'point3Name'", TextView.class));
    holder.point3Value = ((TextView)Utils.findRequiredViewAsType(source, R.id.point3_value, "field 'point3Value'", TextView.class));
    holder.pointTip = ((TextView)Utils.findRequiredViewAsType(source, R.id.tv_point_tip, "field 'pointTip'", TextView.class));
  }

  @CallSuper
  public void unbind()
  {
    RightPointViewBinderV2.ViewHolder viewHolder = target;
    // Once target has been nulled, any repeat call throws here.
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared.");
    // After this the holder's view fields are null and can't be used until the holder is bound
    // again.
    target = null;
    viewHolder.llPoint1 = null;
    viewHolder.point1Name = null;
    viewHolder.point1Value = null;
    viewHolder.vDividerLine1 = null;
    viewHolder.llPoint2 = null;
    viewHolder.point2Name = null;
    viewHolder.point2Value = null;
    viewHolder.vDividerLine2 = null;
    viewHolder.llPoint3 = null;
    viewHolder.point3Name = null;
    viewHolder.point3Value = null;
    viewHolder.pointTip = null;
  }
}
