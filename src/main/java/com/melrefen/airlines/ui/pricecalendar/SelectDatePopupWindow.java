/*
 * Shows a popup with a wheel date picker limited to a range of years. The constructor inflates the
 * layout through CommonPopup, and initViews works out a default date. That date is loaded into the
 * picker and written into selectedDate as text. Scrolling the wheel overwrites selectedDate.
 * Confirm parses the text back into a date, posts a SelectDate on RxBus under EVENT_TAG, calls the
 * listener, and dismisses the popup when autoDismiss is set. selectedDate is the only state passed
 * between picking and confirming.
 */
package com.melrefen.airlines.ui.pricecalendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.melrefen.airlines.view.wheel.WheelDatePicker;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.util.CalendarUtil;
import com.zalnolia.hnairlib.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelectDatePopupWindow extends CommonPopup {
    public TextView titleView;
    public TextView confirmTextView, returnTextView;
    public WheelDatePicker datePicker;
    public OnSelectDateListener dateListener;
    /**
     * Holds the date as text. Before the user scrolls it is built by string concatenation. After a
     * scroll it is produced by DateUtil.formatLooseIsoDate.
     */
    public String selectedDate;

    /**
     * 是否自动消失。如果设置为true，点确定后会自动消失，设置为false，则不会自动消失。
     */
    public boolean autoDismiss = true;
    public Locale locale = Locale.CHINA;

    public SelectDatePopupWindow(Context context, int startYear, int endYear, Calendar currentCalendar) {
        super(context, R.layout.ticket_book__common__popup_select_date);
        initViews(startYear, endYear, currentCalendar);
    }

    public final void initViews(int startYear, int endYear, Calendar currentCalendar) {
        setBackgroundDrawable(new ColorDrawable(0x66000000));

        View popupView = getPopupView();
        // The inflated view becomes the content before the child views are looked up in it.
        setContentView(popupView);
        titleView = popupView.findViewById(R.id.tv_title);
        confirmTextView = popupView.findViewById(R.id.tv_confirm);
        returnTextView = (TextView) popupView.findViewById(R.id.tv_return);
        datePicker = popupView.findViewById(R.id.wmp_date);

        // The default starts from currentCalendar and is changed only by the branch below.
        int defaultYear = currentCalendar.get(Calendar.YEAR);
        int defaultMonth = DateUtil.getMonth(currentCalendar);
        int defaultDay = currentCalendar.get(Calendar.DATE);
        //当前年份早于起始年份时，按起止年份决定默认日期
        if (defaultYear < startYear) {
            if (startYear <= endYear) {
                defaultYear = startYear;
                defaultMonth = DateUtil.getMonth(currentCalendar);
                defaultDay = currentCalendar.get(Calendar.DATE);
            } else {//如果起始年大于结束年，则使用起始年1月1日作为默认日期
                defaultYear = startYear;
                defaultMonth = 1;
                defaultDay = 1;
            }
        }

        datePicker.setYearRange(startYear, endYear);
        datePicker.setCurrentDate(defaultYear, defaultMonth, defaultDay);
        // Single-digit months and days are not zero-padded here, so onConfirm relies on
        // parseLooseIsoDate accepting this form.
        this.selectedDate = defaultYear + "-" + defaultMonth + "-" + defaultDay;
        // Each wheel change is routed to onDateSelected, which rewrites selectedDate.
        datePicker.setOnDateSelectedListener((picker, date) -> onDateSelected(picker, date));
        confirmTextView.setOnClickListener((v) -> onConfirm(v));
        returnTextView.setOnClickListener((v) -> onCancel(v));
    }

    public final void onDateSelected(WheelDatePicker picker, Date date) {
        // A null date leaves the previous selectedDate unchanged.
        if (date == null) {
            return;
        }
        this.selectedDate = DateUtil.formatLooseIsoDate(date);
    }

    public final void onConfirm(View view) {
        // If parsing returns null, nothing is posted or reported, but the popup is still dismissed
        // below when autoDismiss is set.
        Date date = DateUtil.parseLooseIsoDate(selectedDate);
        if (date != null) {
            Calendar calendar = CalendarUtil.getCalendar();
            calendar.setTime(date);
            // Year, month and day are read again from the parsed calendar, while dateText keeps
            // the raw selectedDate string as it was.
            SelectDate selectDate = new SelectDate(
                    calendar.get(Calendar.YEAR),
                    DateUtil.getMonth(calendar),
                    calendar.get(Calendar.DATE),
                    selectedDate);
            //通知选中的日期
            RxBus.get().post(EVENT_TAG, selectDate);
            if (dateListener != null) {
                dateListener.onSelectDate(selectDate);
            }
        }

        // With autoDismiss false, the caller must dismiss the popup, including after a failed
        // parse.
        if (autoDismiss) {
            dismiss();
        }
    }

    public final void onCancel(View view) {
        dismiss();
    }

    /**
     * 设置日期监听器
     */
    public void setOnSelectDateListener(OnSelectDateListener listener) {
        this.dateListener = listener;
    }

    public void setTitleText(int resid) {
        // resid is a string resource id, not text.
        titleView.setText(resid);
    }


    /**
     * Plain holder with public mutable fields. It is shared by the RxBus post and the listener
     * call.
     */
    public static class SelectDate {
        public SelectDate(int year, int month, int day, String dateText) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.dateText = dateText;
        }

        public int year, month, day;
        public String dateText;
    }

    public interface OnSelectDateListener {
        void onSelectDate(SelectDate selectDate);
    }

    /**
     * The popup and its RxBus subscribers must use this exact tag.
     */
    public static final String EVENT_TAG = "SelectDatePopupWindow.EVENT_TAG";
}
