package com.melrefen.airlines.business.booking.flight.detail.subprice;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the row's radio and text fields and wires the radio's check change to onSelectItem.
 */
public class SubpriceBaseItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public SubpriceBaseItemBinder.ViewHolder target;

  public View radioBtnView;

  @UiThread
  public SubpriceBaseItemBinder$ViewHolder_ViewBinding(final SubpriceBaseItemBinder.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.radioBtn, "field 'radioBtn' and method 'onSelectItem'");
    target.radioBtn = Utils.castView(view, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    radioBtnView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSelectItem(p1);
      }
    });
    target.rightDescView = Utils.findRequiredViewAsType(source, R.id.rightDescView, "field 'rightDescView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubpriceBaseItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioBtn = null;
    target.rightDescView = null;

    ((CompoundButton) radioBtnView).setOnCheckedChangeListener(null);
    radioBtnView = null;
  }
}
