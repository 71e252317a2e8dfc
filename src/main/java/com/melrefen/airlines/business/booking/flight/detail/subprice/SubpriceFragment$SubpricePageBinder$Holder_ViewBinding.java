package com.melrefen.airlines.business.booking.flight.detail.subprice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

/**
 * Fills the price page's fields and wires the close and add-to-cart buttons to close and addCartBtn.
 */
public class SubpriceFragment$SubpricePageBinder$Holder_ViewBinding implements Unbinder {
  public SubpriceFragment.SubpricePageBinder.Holder target;

  public View closeBtnView;

  public View addCartBtnView;

  @UiThread
  public SubpriceFragment$SubpricePageBinder$Holder_ViewBinding(final SubpriceFragment.SubpricePageBinder.Holder target, View source) {
    this.target = target;

    View view;
    target.familyNameView = Utils.findRequiredViewAsType(source, R.id.familyNameView, "field 'familyNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'close'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.priceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'priceView'", TextView.class);
    target.activityPriceView = Utils.findRequiredViewAsType(source, R.id.activityPriceView, "field 'activityPriceView'", TextView.class);
    target.taxPriceView = Utils.findRequiredViewAsType(source, R.id.taxPriceView, "field 'taxPriceView'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addCartBtn, "field 'addCartBtn' and method 'addCartBtn'");
    target.addCartBtn = Utils.castView(view, R.id.addCartBtn, "field 'addCartBtn'", Button.class);
    addCartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCartBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubpriceFragment.SubpricePageBinder.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyNameView = null;
    target.closeBtn = null;
    target.priceView = null;
    target.activityPriceView = null;
    target.taxPriceView = null;
    target.divider = null;
    target.recyclerView = null;
    target.addCartBtn = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;

    addCartBtnView.setOnClickListener(null);
    addCartBtnView = null;
  }
}
