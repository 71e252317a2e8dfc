/*
 * Shows one selected flight's date, number, times, cities, cabins, day offset and tip text, plus
 * an optional right-side button. ButterKnife binds the child TextViews in onFinishInflate. The
 * view must therefore be inflated from XML that contains those ids, and every setter needs that
 * binding to have happened first.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnolia.melrefen.R;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * <p> 选中机票 </p>
 */
public class BookingFlightCardCashView extends LinearLayout {
    /**
     * Looked up among this view's own descendants, since bind uses the view as both target and
     * source.
     */
    @BindView(R.id.tv_start_date)
    TextView mStartDate;
    @BindView(R.id.tv_flight_no)
    TextView mFlightNo;
    @BindView(R.id.tv_start_time)
    TextView mStartTime;
    @BindView(R.id.tv_end_time)
    TextView mEndTime;
    @BindView(R.id.tv_start_city)
    TextView mStartCity;
    @BindView(R.id.tv_end_city)
    TextView mEndCity;
    @BindView(R.id.tv_cabins)
    TextView mCabins;
    @BindView(R.id.tv_extra_day)
    TextView mExtraDay;
    @BindView(R.id.tipTextView)
    TextView tipTextView;
    @BindView(R.id.rightInfoBtn)
    TextView rightInfoBtn;

    public BookingFlightCardCashView(Context context) {
        super(context);
    }

    public BookingFlightCardCashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
    }

    public void setCabins(CharSequence cabins) {
        mCabins.setText(cabins);
    }

    public void setEndCity(String endCity) {
        mEndCity.setText(endCity);
    }

    public void setEndTime(String endTime) {
        mEndTime.setText(endTime);
    }

    /**
     * Always makes the label visible. It prefixes "+" unless the value already starts with a
     * hyphen or a long dash, then appends 天, so "1" shows "+1天" and "-1" shows "-1天". A null value
     * throws.
     */
    public void setExtraDay(String extraDay) {
        mExtraDay.setVisibility(View.VISIBLE);
        if (extraDay.startsWith("-") || extraDay.startsWith("—")) {
            mExtraDay.setText(extraDay + "天");
        } else {
            mExtraDay.setText("+" + extraDay + "天");
        }
    }

    public void setFlightNo(String flightNo) {
        mFlightNo.setText(flightNo);
    }

    public void setStartCity(String startCity) {
        mStartCity.setText(startCity);
    }

    public void setStartDate(String startDate) {
        mStartDate.setText(startDate);
    }

    public void setStartTime(String startTime) {
        mStartTime.setText(startTime);
    }

    /**
     * Shares tipTextView with setTipText, so whichever of the two runs later decides its
     * visibility.
     */
    public void setRobCabinsTextVisible(boolean visible) {
        if (visible) {
            tipTextView.setVisibility(VISIBLE);
        } else {
            tipTextView.setVisibility(GONE);
        }
    }

    /**
     * Text that is blank after trimming hides the view, so "  " gives GONE; a null tip throws.
     */
    public void setTipText(String tipText) {
        tipTextView.setText(tipText.trim());
        tipTextView.setVisibility(!TextUtils.isEmpty(tipText.trim()) ? VISIBLE : GONE);
    }

    public void setRightInfoClickListener(@Nullable OnClickListener l) {
        rightInfoBtn.setOnClickListener(l);
    }

    public void setRightInfoShow(boolean isShow) {
        rightInfoBtn.setVisibility(isShow ? VISIBLE : GONE);
    }

}
