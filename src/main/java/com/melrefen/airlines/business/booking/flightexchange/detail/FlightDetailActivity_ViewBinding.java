/*
 * Looks up five required views by id in the source view and stores them on the activity's fields,
 * each cast to the field's type. The constructor must run first; unbind then sets those fields
 * back to null. Unbinding works once: it clears target, and a second call throws.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melrefen.airlines.business.booking.flight.detail.FlightCardView;
import com.zalnolia.melrefen.R;

public class FlightDetailActivity_ViewBinding implements Unbinder {
  private FlightDetailActivity target;

  public FlightDetailActivity_ViewBinding(FlightDetailActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent from source, and the
    // quoted field name goes into that error message.
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'mTopLayout'", ViewGroup.class);
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.tabGroup, "field 'mTabGroup'", ViewGroup.class);
    target.mFlightCardView = Utils.findRequiredViewAsType(source, R.id.flightCardView, "field 'mFlightCardView'", FlightCardView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    FlightDetailActivity target = this.target;
    // The null target marks an earlier unbind, so a repeated call fails here before it touches any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.mTabGroup = null;
    target.mFlightCardView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
