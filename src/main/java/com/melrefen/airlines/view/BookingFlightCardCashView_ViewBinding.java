/*
 * Binds and releases the ten TextView fields of BookingFlightCardCashView. ButterKnife.bind finds
 * this class by the _ViewBinding suffix on the target's class name and runs its constructor, which
 * looks each id up under source. unbind later nulls the same fields, so the two lists must stay
 * matched.
 */
package com.melrefen.airlines.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnolia.melrefen.R;

public class BookingFlightCardCashView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null so that a second call is detected.
     */
    public BookingFlightCardCashView target;

    /**
     * Each lookup throws if the id is missing under source or the view found is not a TextView.
     * The quoted field name goes into that error message.
     */
    @UiThread
    public BookingFlightCardCashView_ViewBinding(BookingFlightCardCashView target, View source) {
        this.target = target;

        target.mStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mStartDate'", TextView.class);
        target.mFlightNo = Utils.findRequiredViewAsType(source, R.id.tv_flight_no, "field 'mFlightNo'", TextView.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
        target.mStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'mStartCity'", TextView.class);
        target.mEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'mEndCity'", TextView.class);
        target.mCabins = Utils.findRequiredViewAsType(source, R.id.tv_cabins, "field 'mCabins'", TextView.class);
        target.mExtraDay = Utils.findRequiredViewAsType(source, R.id.tv_extra_day, "field 'mExtraDay'", TextView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tipTextView, "field 'tipTextView'", TextView.class);
        target.rightInfoBtn = Utils.findRequiredViewAsType(source, R.id.rightInfoBtn, "field 'rightInfoBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookingFlightCardCashView target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStartDate = null;
        target.mFlightNo = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mStartCity = null;
        target.mEndCity = null;
        target.mCabins = null;
        target.mExtraDay = null;
        target.tipTextView = null;
        target.rightInfoBtn = null;
    }
}
