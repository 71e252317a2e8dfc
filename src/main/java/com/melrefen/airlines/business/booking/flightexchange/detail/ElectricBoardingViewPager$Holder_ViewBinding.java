/*
 * Looks up the four views of an ElectricBoardingViewPager page holder in its layout and stores
 * them in the holder's fields; unbind sets them back to null. Each lookup throws, naming the
 * field, if the id is missing or the view has another type, so the layout must contain all four
 * ids.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class ElectricBoardingViewPager$Holder_ViewBinding implements Unbinder {
  private ElectricBoardingViewPager.Holder target;

  @UiThread
  public ElectricBoardingViewPager$Holder_ViewBinding(ElectricBoardingViewPager.Holder target,
      View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.iv_e_boarding, "field 'contentView'", ImageView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.ll_search_no_result_layout, "field 'empty'", LinearLayout.class);
    target.coi = Utils.findRequiredViewAsType(source, R.id.iv_coi, "field 'coi'", ImageView.class);
    target.ebTips = Utils.findRequiredViewAsType(source, R.id.tv_eb_tips, "field 'ebTips'", TextView.class);
  }

  @Override
  public void unbind() {
    ElectricBoardingViewPager.Holder target = this.target;
    // Unbinding works once. The target is cleared before the fields, so a repeat call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.empty = null;
    target.coi = null;
    target.ebTips = null;
  }
}
