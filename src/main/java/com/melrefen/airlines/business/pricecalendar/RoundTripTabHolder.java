/*
 * Tracks which of two date tabs, start or end, is active in a round-trip header. Only the active
 * tab's underline is shown, and each selection is reported to an optional listener.
 * ButterKnife.bind in the constructor fills the view fields and routes taps on either date layout
 * to selectTab. Callers can also set the two date labels or force the end tab.
 */
package com.melrefen.airlines.business.pricecalendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;

public class RoundTripTabHolder {
    @BindView(R.id.startDateLayout)
    View startDateLayout;
    @BindView(R.id.endDateLayout)
    View endDateLayout;
    @BindView(R.id.startDateView)
    TextView startDateView;
    @BindView(R.id.endDateView)
    TextView endDateView;
    @BindView(R.id.startUnderline)
    View startUnderline;
    @BindView(R.id.endUnderline)
    View endUnderline;

    /**
     * 当前选中的Tab：0或1
     */
    private int tabIndex;

    @Nullable
    private TabSelectListener tabListener;

    /**
     * selectTab runs here, before setTabListener can be called, so the initial tab is never
     * reported to a listener. An initTabIndex other than 0 or 1 makes the constructor throw.
     */
    public RoundTripTabHolder(View roundTripView, int initTabIndex) {
        ButterKnife.bind(this, roundTripView);
        selectTab(initTabIndex);
    }

    @OnClick(R.id.startDateLayout)
    void onClickStartDateLayout() {
        selectTab(0);
    }

    @OnClick(R.id.endDateLayout)
    void onClickEndDateLayout() {
        selectTab(1);
    }

    /**
     * The range check throws before any state changes, so a bad index leaves the previous tab and
     * underlines as they were. The listener is notified even when the chosen tab was already
     * active, e.g. tapping the start layout twice reports 0 twice.
     */
    private void selectTab(int tabIndex) {
        if (tabIndex != 0 && tabIndex != 1) {
            throw new IllegalArgumentException("非法tabIndex：" + tabIndex);
        }
        this.tabIndex = tabIndex;
        if (tabIndex == 0) {
            startUnderline.setVisibility(View.VISIBLE);
            endUnderline.setVisibility(View.INVISIBLE);
        } else if (tabIndex == 1) {
            startUnderline.setVisibility(View.INVISIBLE);
            endUnderline.setVisibility(View.VISIBLE);
        }
        if (tabListener != null) {
            tabListener.onTabSelected(this.tabIndex);
        }
    }

    public final void setTabListener(@Nullable TabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    public final void setStartDate(String date) {
        startDateView.setText(date);
    }

    public final void setEndDate(String date) {
        endDateView.setText(date);
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }

    public final void selectEndTab() {
        selectTab(1);
    }
}
