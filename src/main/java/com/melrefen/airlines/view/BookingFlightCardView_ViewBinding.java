/*
 * Binds and releases the eight child-view fields of BookingFlightCardView, which ButterKnife finds
 * through the _ViewBinding naming convention. The constructor fills each field from source by id
 * and type. unbind clears the same fields and detaches the target.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class BookingFlightCardView_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind.
     */
    public BookingFlightCardView target;

    /**
     * A missing id or a view of the wrong class throws. The two timeline ids must hold
     * RoundTimelineView instances, and the other ids must hold TextViews.
     */
    @UiThread
    public BookingFlightCardView_ViewBinding(BookingFlightCardView target, View source) {
        this.target = target;

        target.mStartEndCityView = Utils.findRequiredViewAsType(source, R.id.startEndCityView, "field 'mStartEndCityView'", TextView.class);
        target.mCabinView = Utils.findRequiredViewAsType(source, R.id.cabinView, "field 'mCabinView'", TextView.class);
        target.baggageTipView = Utils.findRequiredViewAsType(source, R.id.baggageTipView, "field 'baggageTipView'", TextView.class);
        target.mStartTimelineView = Utils.findRequiredViewAsType(source, R.id.startTimelineView, "field 'mStartTimelineView'",RoundTimelineView.class);
        target.mStartDateTimeView = Utils.findRequiredViewAsType(source, R.id.startDateTimeView, "field 'mStartDateTimeView'", TextView.class);
        target.mEndTimelineView = Utils.findRequiredViewAsType(source, R.id.endTimelineView, "field 'mEndTimelineView'",RoundTimelineView.class);
        target.mEndDateTimeView = Utils.findRequiredViewAsType(source, R.id.endDateTimeView, "field 'mEndDateTimeView'", TextView.class);
        target.mTipLocalTimeView = Utils.findRequiredViewAsType(source, R.id.tipLocalTimeView, "field 'mTipLocalTimeView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingFlightCardView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the card's references to its child views.
        target.mStartEndCityView = null;
        target.mCabinView = null;
        target.baggageTipView = null;
        target.mStartTimelineView = null;
        target.mStartDateTimeView = null;
        target.mEndTimelineView = null;
        target.mEndDateTimeView = null;
        target.mTipLocalTimeView = null;
    }
}
