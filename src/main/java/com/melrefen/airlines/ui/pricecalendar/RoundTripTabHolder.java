/*
 * Controls a two-tab header for choosing round-trip dates, where tab 0 is departure and tab 1 is
 * return. ButterKnife binds the views inside parentView. Clicks on the start or end layout go to
 * updateTab, which saves tabIndex, shows exactly one underline and then notifies the listener. The
 * constructor picks the default tab before any listener can be set, so the first selection is
 * never reported.
 */
package com.melrefen.airlines.ui.pricecalendar;

import com.zalnolia.melrefen.R;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RoundTripTabHolder {
    /**
     * Always 0 or 1 after construction, because updateTab rejects any other value before
     * assigning.
     */
    public int tabIndex;
    public OnSelectedRoundTripTabListener onSelectedListener;
    @BindView(R.id.startUnderline)
    View startUnderline;
    @BindView(R.id.endUnderline)
    View endUnderline;
    @BindView(R.id.startDateLayout)
    View startDateLayout;
    @BindView(R.id.endDateLayout)
    View endDateLayout;
    @BindView(R.id.startDateView)
    TextView startDateView;
    @BindView(R.id.endDateView)
    TextView endDateView;

    public interface OnSelectedRoundTripTabListener {
        void onSelectedRoundTripTab(int index);
    }

    public RoundTripTabHolder(View parentView, int defaultTabIndex) {
        // Must run before updateTab, which uses the underline views that bind fills in.
        ButterKnife.bind(this, parentView);
        // onSelectedListener is still null here, so no callback fires for the default tab.
        updateTab(defaultTabIndex);
    }

    @OnClick(R.id.startDateLayout)
    public void onClickStartDateLayout() {
        updateTab(0);
    }

    @OnClick(R.id.endDateLayout)
    public void onClickEndDateLayout() {
        updateTab(1);
    }

    /**
     * 设置出发日期
     */
    public void setStartDateText(String text) {
        startDateView.setText(text);
    }

    /**
     * 设置返程日期
     */
    public void setEndDateText(String text) {
        endDateView.setText(text);
    }

    public void setOnSelectedRoundTripTabListener(OnSelectedRoundTripTabListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void selectTab(int tabIndex) {
        // Same path as a click. The listener is notified even when tabIndex is already the current
        // tab.
        updateTab(tabIndex);
    }

    public void updateTab(int tabIndex) {
        // For example, updateTab(2) throws here before tabIndex or either underline changes.
        if (tabIndex != 0 && tabIndex != 1) {
            throw new IllegalArgumentException("非法tabIndex：" + tabIndex);
        }

        this.tabIndex = tabIndex;

        switch (tabIndex) {
            case 0:
                startUnderline.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden underline's space, so the layout
                // does not shift between tabs.
                endUnderline.setVisibility(View.INVISIBLE);
                break;
            case 1:
                startUnderline.setVisibility(View.INVISIBLE);
                endUnderline.setVisibility(View.VISIBLE);
                break;
        }

        if (onSelectedListener != null) {
            // Runs on every call, including reselecting the same tab, so listeners must tolerate
            // repeated indexes.
            onSelectedListener.onSelectedRoundTripTab(this.tabIndex);
        }
    }
}
