/*
 * Shows a bottom popup for choosing a number of insurance days. The constructor titles it with the
 * formatted start date and fills a wheel with one label per day from startDayOfInsurance to
 * endDayOfInsurance inclusive. onWheelSelected records the chosen index. onConfirmBtnClicked
 * reports the matching raw day string to the listener and closes the popup.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.utils.DateUtils;

import java.util.Arrays;
import java.util.Date;

/**
 * 选择保险天数
 */
public class SelectInsuranceDatePopupWindow extends CommonPopup implements WheelPicker.OnWheelChangeListener {

    @BindView(R.id.wcp_insurance_day)
    WheelPicker mWcpSelectDate;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    public OnDateSelectedListener dateSelectedListener;

    /**
     * Holds the raw day numbers as strings, index-aligned with dayLabels. The wheel shows
     * dayLabels, while the listener receives entries from days.
     */
    public final String days[];

    public final String dayLabels[];

    /**
     * selectedIndex starts at 0, so confirming without scrolling picks the first day in the range.
     */
    public int selectedIndex;

    public SelectInsuranceDatePopupWindow(Context context, int startDayOfInsurance, int endDayOfInsurance,
                                          String startDateOfInsurance) {
        super(context, R.layout.ticket_book__insurance_dates_select__popup_window);
        ButterKnife.bind(this, getPopupView());

        // 保险天数选择器标题
        Date selectDate = DateUtils.parseDate(startDateOfInsurance);
        // When startDateOfInsurance cannot be parsed, the title stays empty.
        String title = "";
        if (selectDate != null) {
            title = String.format(context.getResources().getString(R.string.ticket_book__process_select_insurance_date),
                    DateUtils.formatDate(selectDate));
        }
        mTvTitle.setText(title);

        // 保险天数选择器
        int size = (endDayOfInsurance - startDayOfInsurance) + 1;
        days = new String[size];
        dayLabels = new String[size];
        // startDayOfInsurance advances together with i, so each slot holds the next day number.
        for (int i = 0; i < size; ++i, ++startDayOfInsurance) {
            days[i] = String.valueOf(startDayOfInsurance);
            // Each label is the day number with the insurance_day suffix appended.
            dayLabels[i] = days[i] + context.getString(R.string.insurance_day);
        }
        mWcpSelectDate.setData(Arrays.asList(dayLabels));
        mWcpSelectDate.setOnWheelChangeListener(this);
    }

    @Override
    public void onWheelScrolled(int data) {

    }

    @Override
    public void onWheelSelected(int position) {
        selectedIndex = position;
    }

    @Override
    public void onWheelScrollStateChanged(int data) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    public void show(View parent) {
        // The popup is placed at the bottom of the parent's window, centred horizontally with no
        // offset.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick
    public void onConfirmBtnClicked() {
        if (dateSelectedListener != null) {
            // Sends the raw number from days, not the label, using the index last reported by the
            // wheel.
            dateSelectedListener.onDateSelected(days[selectedIndex]);
        }
        dismiss();
    }

    public interface OnDateSelectedListener {
        /**
         * 天数选择回调
         *
         * @param date 选中的天数
         */
        void onDateSelected(String date);
    }
}
