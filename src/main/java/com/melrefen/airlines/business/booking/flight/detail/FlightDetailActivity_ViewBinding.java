/*
 * Binds five views of the flight detail activity's layout to the activity's fields, and clears
 * them again. The constructor looks up each id under the given root view with
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type. unbind
 * nulls the same fields and the stored target. Calls must come in order: construct once, then
 * unbind once; a second unbind throws because the target is already null.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zalnolia.melrefen.R;

public class FlightDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; set to null by unbind, and that null marks the bindings
     * as cleared.
     */
    private FlightDetailActivity target;

    /**
     * The view is the root to search, so every id must exist somewhere under it.
     */
    public FlightDetailActivity_ViewBinding(FlightDetailActivity activity, View view) {
        this.target = activity;
        activity.mTopLayout = Utils.findRequiredViewAsType(view, R.id.topLayout, "field 'mTopLayout'", ViewGroup.class);
        activity.mTabGroup = Utils.findRequiredViewAsType(view, R.id.tabGroup, "field 'mTabGroup'", ViewGroup.class);
        activity.mFlightCardView = Utils.findRequiredViewAsType(view, R.id.flightCardView, "field 'mFlightCardView'", FlightCardView.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        FlightDetailActivity flightDetailActivity = this.target;
        // A non-null target means this is the first unbind, so the fields are cleared and the
        // target dropped before returning.
        if (flightDetailActivity != null) {
            this.target = null;
            flightDetailActivity.mTopLayout = null;
            flightDetailActivity.mTabGroup = null;
            flightDetailActivity.mFlightCardView = null;
            flightDetailActivity.mTabLayout = null;
            flightDetailActivity.mViewPager = null;
            return;
        }
        // Reached only when the target is already null, meaning unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
