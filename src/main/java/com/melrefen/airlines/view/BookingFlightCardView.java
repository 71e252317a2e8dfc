/*
 * Flight card on the booking form showing the route, cabin, an optional baggage tip, start and end
 * date-times with a timeline marker beside each, and a local-time tip whose visibility the caller
 * sets. ButterKnife binds the children in onFinishInflate, which then configures both timelines.
 * The setters therefore work only on a card inflated from XML.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnolia.melrefen.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 订票填写页面的航班卡片
 */
public class BookingFlightCardView extends RelativeLayout {

    @BindView(R.id.startEndCityView)
    TextView mStartEndCityView;
    @BindView(R.id.cabinView)
    TextView mCabinView;
    @BindView(R.id.baggageTipView)
    TextView baggageTipView;
    @BindView(R.id.startTimelineView)
    RoundTimelineView mStartTimelineView;
    @BindView(R.id.startDateTimeView)
    TextView mStartDateTimeView;

    @BindView(R.id.endTimelineView)
    RoundTimelineView mEndTimelineView;
    @BindView(R.id.endDateTimeView)
    TextView mEndDateTimeView;

    @BindView(R.id.tipLocalTimeView)
    TextView mTipLocalTimeView;

    public BookingFlightCardView(Context context) {
        super(context);
    }

    public BookingFlightCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The start marker gets type 0 and the end marker type 3, both with style -1, and these values
     * go straight to RoundTimelineView. This must run after binding, because the fields are null
     * before it.
     */
    public final void configureTimelines() {
        mStartTimelineView.setTimelineType(0);
        mStartTimelineView.setTimelineStyle(-1);

        mEndTimelineView.setTimelineType(3);
        mEndTimelineView.setTimelineStyle(-1);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        configureTimelines();
    }

    /**
     * Null or empty text hides the row. Whitespace is not trimmed, so " " stays visible.
     */
    public void setBaggageTip(String tip) {
        baggageTipView.setText(tip);
        if (!TextUtils.isEmpty(tip)) {
            baggageTipView.setVisibility(VISIBLE);
        } else {
            baggageTipView.setVisibility(GONE);
        }
    }

    public void setCabin(String cabin) {
        mCabinView.setText(cabin);
    }

    public void setEndDateTime(String endDateTime) {
        mEndDateTimeView.setText(endDateTime);
    }

    public void setStartDateTime(String startDateTime) {
        mStartDateTimeView.setText(startDateTime);
    }

    public void setStartEndCity(String startEndCity) {
        mStartEndCityView.setText(startEndCity);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setTipLocalTimeViewVisibility(int visibility) {
        mTipLocalTimeView.setVisibility(visibility);
    }
}
