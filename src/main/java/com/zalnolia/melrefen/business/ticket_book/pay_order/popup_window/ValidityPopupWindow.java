package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lets the user pick the card's expiry as month and year: the months from the current one over
 * the next twenty years, the current selection first when there is one. The choice is posted on
 * RxBus under EVENT_TAG with a YearMonth (UnionPayActivity.onValiditySelect).
 */
public class ValidityPopupWindow extends PopupWindow {

    public static final String EVENT_TAG = "SelectYearMonthPopupWindow.EVENT_TAG";
    private static final int YEARS = 20;

    /** A card expiry: the full year (e.g. 2028) and the month 1..12. */
    public static class YearMonth {
        public int year;
        public int month;

        public YearMonth(int year, int month) {
            this.year = year;
            this.month = month;
        }
    }

    public ValidityPopupWindow(Context context, YearMonth selected) {
        super(context);
        final List<YearMonth> items = new ArrayList<>();
        if (selected != null) {
            items.add(selected);
        }
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < YEARS * 12; i++) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            if (selected == null || selected.year != year || selected.month != month) {
                items.add(new YearMonth(year, month));
            }
            calendar.add(Calendar.MONTH, 1);
        }
        List<String> labels = new ArrayList<>();
        for (YearMonth item : items) {
            labels.add(String.format(java.util.Locale.US, "%d年%02d月", item.year, item.month));
        }
        LinearLayout panel = ListPopupSupport.panel(context, null);
        panel.addView(ListPopupSupport.rows(context, this, labels, new ListPopupSupport.RowAction() {
            @Override
            public void onRow(int index) {
                RxBus.get().post(EVENT_TAG, items.get(index));
            }
        }));
        panel.addView(ListPopupSupport.cancelRow(context, this));
        ListPopupSupport.setUp(this, panel);
    }
}
