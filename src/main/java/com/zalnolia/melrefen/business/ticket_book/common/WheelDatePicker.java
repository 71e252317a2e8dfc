/*
 * Combines a year wheel, a month wheel and a day wheel, inflated from one layout, into a single
 * date picker. Each wheel is given this object through setOnItemSelectedListener. Its callback a
 * passes a chosen year or month to the day wheel, reloads the three cached selected values,
 * formats them as year-month-day and hands the parsed Date to an optional DateSelectedListener.
 * Most other public methods either apply one appearance setting to all three wheels, or read it
 * back and throw when the wheels disagree. Setters that select a year or month update the cached
 * fields and the wheels, and also pass the value to the day wheel.
 */
package com.zalnolia.melrefen.business.ticket_book.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.common.widget.MonthItem;
import com.zalnolia.melrefen.business.ticket_book.common.widget.WheelDayItem;
import com.zalnolia.melrefen.business.ticket_book.common.widget.WheelDayPicker;
import com.zalnolia.melrefen.business.ticket_book.common.widget.WheelMonthPicker;
import com.zalnolia.melrefen.business.ticket_book.common.widget.WheelYearItem;
import com.zalnolia.melrefen.business.ticket_book.common.widget.WheelYearPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelDatePicker extends LinearLayout implements WheelPicker.a_2 {

    /**
     * Receives the combined date. It is set through setOnDateSelectedListener and called from a
     * only when it is non-null.
     */
    public interface DateSelectedListener {
        void onDateSelected(Date date);
    }

    private DateSelectedListener dateSelectedListener;

    private WheelYearPicker yearPicker;
    private WheelMonthPicker monthPicker;
    private WheelDayPicker dayPicker;
    /**
     * The pattern "yyyy-M-d" matches the unpadded strings built from the int fields; for example
     * 2024, 3 and 5 become "2024-3-5". The instance is static and shared by every picker.
     */
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
    //当前年
    private int selectedYear;
    //当前月
    private int selectedMonth;
    //当前日
    private int selectedDay;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating into this attaches the layout's children here, so the findViewById calls below
        // can reach the three wheels. The casts assume the layout holds these wheel types at those
        // ids.
        LayoutInflater.from(context).inflate(R.layout.view_wheel_date_picker2, this);
        yearPicker = (WheelYearPicker) findViewById(R.id.wheel_date_picker_year);
        monthPicker = (WheelMonthPicker) findViewById(R.id.wheel_date_picker_month);
        dayPicker = (WheelDayPicker) findViewById(R.id.wheel_date_picker_day);


        // All three wheels share this object as listener, and a tells them apart by view id.
        yearPicker.setOnItemSelectedListener(this);
        monthPicker.setOnItemSelectedListener(this);
        dayPicker.setOnItemSelectedListener(this);

        // Each wheel gets an all-zero sample text as its widest entry. The year's length follows
        // the last year in its list; months and days use two digits.
        updateMaxWidthText();
        monthPicker.setMaximumWidthText("00");
        dayPicker.setMaximumWidthText("00");


        // The cached values start from what the wheels report through getCurrentYear,
        // getCurrentMonth and getCurrentDay, so getCurrentDate has a date before any callback or
        // setter.
        selectedYear = yearPicker.getCurrentYear();
        selectedMonth = monthPicker.getCurrentMonth();
        selectedDay = dayPicker.getCurrentDay();

        yearPicker.setIndicator(true);
        monthPicker.setIndicator(true);
        dayPicker.setIndicator(true);

    }

    // 按最后一个年份的位数设置同样长度的全零宽度文字
    private void updateMaxWidthText() {
        // Requires a non-empty year list, because the last element decides the width: a last year
        // of 2030 gives "0000", while an empty list makes get(-1) throw IndexOutOfBoundsException.
        List listYears = yearPicker.getData();
        String strYears = String.valueOf(listYears.get(listYears.size() - 1));
        StringBuilder widthText = new StringBuilder();
        for (int i = 0; i < strYears.length(); i++) {
            widthText.append("0");
        }
        yearPicker.setMaximumWidthText(widthText.toString());
    }

    @Override
    public final void a(WheelPicker picker, Object data) {
        // A year or month item is passed to the day wheel via setYear or setMonth before the three
        // values are read back below. The casts assume each wheel's data items are of the matching
        // item type.
        if (picker.getId() == R.id.wheel_date_picker_year) {
            selectedYear = ((WheelYearItem) data).year;
            dayPicker.setYear(selectedYear);
        } else if (picker.getId() == R.id.wheel_date_picker_month) {
            selectedMonth = ((MonthItem) data).month;
            dayPicker.setMonth(selectedMonth);
        } else if (picker.getId() == R.id.wheel_date_picker_day) {
            selectedDay = ((WheelDayItem) data).day;
        }

        // The three cached fields are then reloaded from the wheels' getCurrentYear,
        // getCurrentMonth and getCurrentDay, replacing the values just taken from data. The date
        // sent on therefore always comes from those getters.
        selectedYear = yearPicker.getCurrentYear();
        selectedMonth = monthPicker.getCurrentMonth();
        selectedDay = dayPicker.getCurrentDay();
        // Year 2024, month 3 and day 5 give "2024-3-5", which DATE_FORMAT parses to midnight of
        // that day in the default time zone. Parsing is lenient by default, so "2023-2-30" rolls
        // over to 2 March 2023. A parse failure is printed, and the listener is not called.
        String currentDate = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        if (this.dateSelectedListener != null) {
            try {
                this.dateSelectedListener.onDateSelected(DATE_FORMAT.parse(currentDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @see WheelPicker#setDebug(boolean)
     */
    public void setDebug(boolean debug) {
        this.yearPicker.setDebug(debug);
        this.monthPicker.setDebug(debug);
        this.dayPicker.setDebug(debug);
    }

    /**
     * @see WheelPicker#getVisibleItemCount()
     */
    public int getVisibleItemCount() {
        // This getter and the read-back getters below return a value only when all three wheels
        // agree, and throw otherwise. This one throws ArithmeticException; the later ones throw
        // RuntimeException.
        if (this.yearPicker.getVisibleItemCount() != this.monthPicker.getVisibleItemCount() ||
                this.monthPicker.getVisibleItemCount() != this.dayPicker.getVisibleItemCount()) {
            throw new ArithmeticException("Can not get visible item count correctly from" +
                    "WheelDatePicker!");
        }
        return this.yearPicker.getVisibleItemCount();
    }

    /**
     * @see WheelPicker#setVisibleItemCount(int)
     */
    public void setVisibleItemCount(int count) {
        // Setters of this kind apply the same value to all three wheels, which keeps the matching
        // getter from throwing.
        this.yearPicker.setVisibleItemCount(count);
        this.monthPicker.setVisibleItemCount(count);
        this.dayPicker.setVisibleItemCount(count);
    }

    /**
     * @see WheelPicker#setCyclic(boolean)
     */
    public void setCyclic(boolean cyclic) {
        this.yearPicker.setCyclic(cyclic);
        this.monthPicker.setCyclic(cyclic);
        this.dayPicker.setCyclic(cyclic);
    }

    /**
     * @see WheelPicker#getSelectedItemTextColor()
     */
    public int getSelectedItemTextColor() {
        if (this.yearPicker.getSelectedItemTextColor() != this.monthPicker.getSelectedItemTextColor() ||
                this.monthPicker.getSelectedItemTextColor() != this.dayPicker.getSelectedItemTextColor()) {
            throw new RuntimeException("Can not get color of selected item text correctly from" +
                    "WheelDatePicker!");
        }
        return this.yearPicker.getSelectedItemTextColor();
    }

    /**
     * @see WheelPicker#setSelectedItemTextColor(int)
     */
    public void setSelectedItemTextColor(int color) {
        this.yearPicker.setSelectedItemTextColor(color);
        this.monthPicker.setSelectedItemTextColor(color);
        this.dayPicker.setSelectedItemTextColor(color);
    }

    /**
     * @see WheelPicker#getItemTextColor()
     */
    public int getItemTextColor() {
        if (this.yearPicker.getItemTextColor() != this.monthPicker.getItemTextColor() ||
                this.monthPicker.getItemTextColor() != this.dayPicker.getItemTextColor()) {
            throw new RuntimeException("Can not get color of item text correctly from" +
                    "WheelDatePicker!");
        }
        return this.yearPicker.getItemTextColor();
    }

    /**
     * @see WheelPicker#setItemTextColor(int)
     */
    public void setItemTextColor(int color) {
        this.yearPicker.setItemTextColor(color);
        this.monthPicker.setItemTextColor(color);
        this.dayPicker.setItemTextColor(color);
    }

    /**
     * @see WheelPicker#getItemTextSize()
     */
    public int getItemTextSize() {
        if (this.yearPicker.getItemTextSize() != this.monthPicker.getItemTextSize() ||
                this.monthPicker.getItemTextSize() != this.dayPicker.getItemTextSize()) {
            throw new RuntimeException("Can not get size of item text correctly from" +
                    "WheelDatePicker!");
        }
        return this.yearPicker.getItemTextSize();
    }

    /**
     * @see WheelPicker#setItemTextSize(int)
     */
    public void setItemTextSize(int size) {
        this.yearPicker.setItemTextSize(size);
        this.monthPicker.setItemTextSize(size);
        this.dayPicker.setItemTextSize(size);
    }

    /**
     * @see WheelPicker#getItemSpace()
     */
    public int getItemSpace() {
        if (this.yearPicker.getItemSpace() != this.monthPicker.getItemSpace() ||
                this.monthPicker.getItemSpace() != this.dayPicker.getItemSpace()) {
            throw new RuntimeException("Can not get item space correctly from WheelDatePicker!");
        }
        return this.yearPicker.getItemSpace();
    }

    /**
     * @see WheelPicker#setItemSpace(int)
     */
    public void setItemSpace(int space) {
        this.yearPicker.setItemSpace(space);
        this.monthPicker.setItemSpace(space);
        this.dayPicker.setItemSpace(space);
    }

    /**
     * @see WheelPicker#setIndicator(boolean)
     */
    public void setIndicator(boolean hasIndicator) {
        this.yearPicker.setIndicator(hasIndicator);
        this.monthPicker.setIndicator(hasIndicator);
        this.dayPicker.setIndicator(hasIndicator);
    }

    /**
     * @see WheelPicker#getIndicatorSize()
     */
    public int getIndicatorSize() {
        if (this.yearPicker.getIndicatorSize() != this.monthPicker.getIndicatorSize() ||
                this.monthPicker.getIndicatorSize() != this.dayPicker.getIndicatorSize()) {
            throw new RuntimeException("Can not get indicator size correctly from WheelDatePicker!");
        }
        return this.yearPicker.getIndicatorSize();
    }

    /**
     * @see WheelPicker#setIndicatorSize(int)
     */
    public void setIndicatorSize(int size) {
        this.yearPicker.setIndicatorSize(size);
        this.monthPicker.setIndicatorSize(size);
        this.dayPicker.setIndicatorSize(size);
    }

    /**
     * @see WheelPicker#getIndicatorColor()
     */
    public int getIndicatorColor() {
        if (this.yearPicker.getIndicatorColor() != this.monthPicker.getIndicatorColor() ||
                this.monthPicker.getIndicatorColor() != this.dayPicker.getIndicatorColor()) {
            throw new RuntimeException("Can not get indicator color correctly from WheelDatePicker!");
        }
        return this.yearPicker.getIndicatorColor();
    }

    /**
     * @see WheelPicker#setIndicatorColor(int)
     */
    public void setIndicatorColor(int color) {
        this.yearPicker.setIndicatorColor(color);
        this.monthPicker.setIndicatorColor(color);
        this.dayPicker.setIndicatorColor(color);
    }

    /**
     * @see WheelPicker#setCurtain(boolean)
     */
    public void setCurtain(boolean hasCurtain) {
        this.yearPicker.setCurtain(hasCurtain);
        this.monthPicker.setCurtain(hasCurtain);
        this.dayPicker.setCurtain(hasCurtain);
    }

    /**
     * @see WheelPicker#getCurtainColor()
     */
    public int getCurtainColor() {
        if (this.yearPicker.getCurtainColor() != this.monthPicker.getCurtainColor() ||
                this.monthPicker.getCurtainColor() != this.dayPicker.getCurtainColor()) {
            throw new RuntimeException("Can not get curtain color correctly from WheelDatePicker!");
        }
        return this.yearPicker.getCurtainColor();
    }

    /**
     * @see WheelPicker#setCurtainColor(int)
     */
    public void setCurtainColor(int color) {
        this.yearPicker.setCurtainColor(color);
        this.monthPicker.setCurtainColor(color);
        this.dayPicker.setCurtainColor(color);
    }

    /**
     * @see WheelPicker#setAtmospheric(boolean)
     */
    public void setAtmospheric(boolean hasAtmospheric) {
        this.yearPicker.setAtmospheric(hasAtmospheric);
        this.monthPicker.setAtmospheric(hasAtmospheric);
        this.dayPicker.setAtmospheric(hasAtmospheric);
    }

    /**
     * @see WheelPicker#setCurved(boolean)
     */
    public void setCurved(boolean isCurved) {
        this.yearPicker.setCurved(isCurved);
        this.monthPicker.setCurved(isCurved);
        this.dayPicker.setCurved(isCurved);
    }

    /**
     * @see WheelPicker#getTypeface()
     */
    public Typeface getTypeface() {
        // Typefaces are compared with equals, so a null typeface on the year or month wheel makes
        // this throw NullPointerException.
        if (!this.yearPicker.getTypeface().equals(this.monthPicker.getTypeface()) ||
                !this.monthPicker.getTypeface().equals(this.dayPicker.getTypeface())) {
            throw new RuntimeException("Can not get typeface correctly from WheelDatePicker!");
        }
        return this.yearPicker.getTypeface();
    }

    /**
     * @see WheelPicker#setTypeface(Typeface)
     */
    public void setTypeface(Typeface typeface) {
        this.yearPicker.setTypeface(typeface);
        this.monthPicker.setTypeface(typeface);
        this.dayPicker.setTypeface(typeface);
    }

    /**
     * Only one listener is held, and a later call replaces it. Passing null turns the callback
     * off, because a checks for null.
     */
    public void setOnDateSelectedListener(DateSelectedListener listener) {
        this.dateSelectedListener = listener;
    }

    /**
     * Builds the date from the cached fields, not from the wheels, so it reflects the last
     * callback or setter. Returns null when parsing fails.
     */
    public Date getCurrentDate() {
        String currentDate = selectedYear + "-" + selectedMonth + "-" + selectedDay;
        try {
            return DATE_FORMAT.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    //region 年、月、日文字对齐方式
    public int getItemAlignYear() {
        // Alignment values go straight to one wheel, and there is no combined getter that checks
        // agreement as the shared settings do.
        return this.yearPicker.getItemAlign();
    }

    public void setItemAlignYear(int align) {
        this.yearPicker.setItemAlign(align);
    }

    public int getItemAlignMonth() {
        return this.monthPicker.getItemAlign();
    }

    public void setItemAlignMonth(int align) {
        this.monthPicker.setItemAlign(align);
    }

    public int getItemAlignDay() {
        return this.dayPicker.getItemAlign();
    }

    public void setItemAlignDay(int align) {
        this.dayPicker.setItemAlign(align);
    }
    //endregion


    //region 获取年 月 日控件实例
    public WheelYearPicker getWheelYearPicker() {
        // Exposes the inner wheels for settings not forwarded here. Changes made through them
        // bypass the cached fields until the next callback.
        return yearPicker;
    }

    public WheelMonthPicker getWheelMonthPicker() {
        return monthPicker;
    }

    public WheelDayPicker getWheelDayPicker() {
        return dayPicker;
    }
    //endregion

    //region  年份

    /**
     * 设置年份范围
     */
    public void setYearFrame(int start, int end) {
        // Only the year wheel's range changes; the cached selectedYear and the day wheel are left
        // as they are.
        this.yearPicker.setYearFrame(start, end);
    }

    /**
     * 年份 起始年
     */
    public int getYearStart() {
        return this.yearPicker.getYearStart();
    }

    public void setYearStart(int year) {
        this.yearPicker.setYearStart(year);
    }

    /**
     * 年份 截止年
     */
    public int getYearEnd() {
        return this.yearPicker.getYearEnd();
    }

    public void setYearEnd(int year) {
        this.yearPicker.setYearEnd(year);
    }

    public int getSelectedYear   () {
        // Reads from the wheel, whereas getCurrentDate uses the cached field, so the two can
        // differ until the next callback or setter.
        return this.yearPicker.getSelectedYear();
    }

    public void setSelectedYear(int year) {
        // Updates the cache, the year wheel and the day wheel together, so the day wheel has the
        // new year without waiting for a callback.
        this.selectedYear = year;
        this.yearPicker.setSelectedYear(year);
        this.dayPicker.setYear(year);
    }

    public int getCurrentYear() {
        return this.yearPicker.getCurrentYear();
    }

    //endregion

    //region 月
    public int getSelectedMonth() {
        return this.monthPicker.getSelectedMonth();
    }

    public void setSelectedMonth(int month) {
        this.selectedMonth = month;
        this.monthPicker.setSelectedMonth(month);
        this.dayPicker.setMonth(month);
    }

    public int getCurrentMonth() {
        return this.monthPicker.getCurrentMonth();
    }
    //endregion

    //region 日
    public int getSelectedDay() {
        return this.dayPicker.getSelectedDay();
    }

    public void setSelectedDay(int day) {
        // Only the cache and the day wheel change. No year or month is passed, so the day wheel
        // keeps whatever year and month it was last given.
        this.selectedDay = day;
        this.dayPicker.setSelectedDay(day);

    }

    public int getCurrentDay() {
        return this.dayPicker.getCurrentDay();
    }
    //endregion

    /**
     * 设置年份和月份
     */
    public void setYearAndMonth(int year, int month) {
        // Both parts are set before the day wheel is called once with setYearAndMonth, instead of
        // separate setYear and setMonth calls.
        this.selectedYear = year;
        this.selectedMonth = month;

        this.yearPicker.setSelectedYear(year);
        this.monthPicker.setSelectedMonth(month);
        this.dayPicker.setYearAndMonth(year, month);
    }

    public int getYear() {
        // getYear and getMonth read the wheels through getSelectedYear and getSelectedMonth, not
        // the cached fields.
        return getSelectedYear();
    }

    public void setYear(int year) {
        // Same effect as setSelectedYear: the cache, then the year wheel, then the day wheel.
        this.selectedYear = year;

        this.yearPicker.setSelectedYear(year);
        this.dayPicker.setYear(year);
    }

    public int getMonth() {
        return getSelectedMonth();
    }

    public void setMonth(int month) {
        this.selectedMonth = month;

        this.monthPicker.setSelectedMonth(month);
        this.dayPicker.setMonth(month);
    }

    public void setYearRange(int start, int end) {
        // Sets start and then end through two calls, leaving the cache and the day wheel
        // untouched. Unlike setYearFrame, it does not use the wheel's combined range call.
        this.yearPicker.setYearStart(start);
        this.yearPicker.setYearEnd(end);

    }

    public void setCurrentDate(int select_year, int select_month, int select_day) {
        // The cache is set first, then the year and month wheels, and the day wheel gets the year
        // and month before its day. For (2024, 2, 29), the day wheel receives 2024 and February
        // before 29 is selected.
        this.selectedYear = select_year;
        this.selectedMonth = select_month;
        this.selectedDay = select_day;

        this.yearPicker.setSelectedYear(select_year);
        this.monthPicker.setSelectedMonth(select_month);
        this.dayPicker.setYearAndMonth(select_year, select_month);
        this.dayPicker.setSelectedDay(select_day);
    }
}
