/*
 * A wheel picker fixed to the twelve months, rows 1 to 12 at positions 0 to 11. It starts on the
 * current calendar month. The stored month and the wheel's scrolled position are read separately:
 * getSelectedMonth returns the last month set, while getCurrentMonth reads the row under the
 * wheel.
 */
package com.zalnolia.melrefen.business.ticket_book.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 月选择picker
 */
public class WheelMonthPicker extends WheelPicker {
    private MonthItem todayMonth;

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        List<MonthItem> data = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            data.add(new MonthItem(i));
        }
        super.setData(data);

        // Calendar.MONTH is zero-based, so adding one gives 1 to 12; in March, MONTH is 2 and the
        // month stored is 3.
        todayMonth = new MonthItem(Calendar.getInstance().get(Calendar.MONTH) + 1);

        syncSelectedPosition();
    }

    private void syncSelectedPosition() {
        // Months map to list positions by subtracting one, so a month outside 1 to 12 gives a
        // position outside the twelve rows.
        setSelectedItemPosition(todayMonth.month - 1);
    }

    @Override
    public void setData(List data) {
        // The month list is built once in the constructor through the superclass, so outside
        // callers cannot replace it.
        throw new UnsupportedOperationException
                ("You can not invoke setData in WheelMonthPicker");
    }

    public int getSelectedMonth() {
        return todayMonth.month;
    }

    public void setSelectedMonth(int month) {
        todayMonth.month = month;
        syncSelectedPosition();
    }

    /**
     * get current selected month
     *
     * @return month
     */
    public int getCurrentMonth() {
        return ((MonthItem) getData().get(getCurrentItemPosition())).month;
    }
}
