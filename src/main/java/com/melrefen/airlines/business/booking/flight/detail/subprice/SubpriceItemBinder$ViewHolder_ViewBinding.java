package com.melrefen.airlines.business.booking.flight.detail.subprice;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the row's radio, text and price fields, wires the radio's check change to onSelectItem and the
 * more-rights button to onClickedRightInfo.
 */
public class SubpriceItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public SubpriceItemBinder.ViewHolder target;

  public View moreRightBtnView;

  public View radioBtnView;

  @UiThread
  public SubpriceItemBinder$ViewHolder_ViewBinding(final SubpriceItemBinder.ViewHolder target, View source) {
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
    target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
    target.activityPriceView = Utils.findRequiredViewAsType(source, R.id.activityPriceView, "field 'activityPriceView'", TextView.class);
    target.remainTagView = Utils.findRequiredViewAsType(source, R.id.remainTagView, "field 'remainTagView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreRightBtn, "method 'onClickedRightInfo'");
    moreRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedRightInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubpriceItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioBtn = null;
    target.rightDescView = null;
    target.priceView = null;
    target.activityPriceView = null;
    target.remainTagView = null;

    moreRightBtnView.setOnClickListener(null);
    moreRightBtnView = null;

    ((CompoundButton) radioBtnView).setOnCheckedChangeListener(null);
    radioBtnView = null;
  }
}
