/*
 * Strip of three date slots, the previous day, the selected day and the next day, each with an
 * optional price read from dayInfoMap by CalendarDay.toKey(). setDataModel copies flags, limits
 * and prices from a CalendarDataModel. It must run before refresh or updateMiddleDate, which
 * redraws all three slots around a day. Tapping a side slot moves the selection by one day and
 * reports it through OnDaySelectedListener. Tapping the middle slot forwards the current day to
 * OnMiddleDayClickListener. For round trips, or when fromNear is set, the side slots are hidden.
 */
package com.melrefen.airlines.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrefen.airlines.calendar.SimpleMonthAdapter.CalendarDay;
import com.melrefen.airlines.common.utils.PriceUtil;
import com.melrefen.airlines.ksp.annotation.SingleClick;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class HorizontalCalenderView extends ConstraintLayout {

    @BindView(R.id.leftDateLayout)
    ViewGroup mLeftDateLayout;
    @BindView(R.id.middleDateLayout)
    ViewGroup mMiddleDateLayout;
    @BindView(R.id.rightDateLayout)
    ViewGroup mRightDateLayout;
    @BindView(R.id.arrowLeftView)
    ImageView mArrowLeftView;
    @BindView(R.id.arrowRightView)
    ImageView mArrowRightView;
    @BindView(R.id.leftDateView)
    TextView mLeftDateView;
    @BindView(R.id.middleDateView)
    TextView mMiddleDateView;
    @BindView(R.id.rightDateView)
    TextView mRightDateView;
    @BindView(R.id.line_indicator)
    TextView mLineIndicator;
    @BindView(R.id.calendarIndicator)
    View calendarIndicator;
    @BindView(R.id.leftDatePriceView)
    TextView mLeftDatePriceView;
    @BindView(R.id.middleDatePriceView)
    TextView mMiddleDatePriceView;
    @BindView(R.id.rightDatePriceView)
    TextView mRightDatePriceView;
    /**
     * Last day placed in the left slot by updateLeftDate; it is stored even when that slot is
     * disabled.
     */
    public CalendarDay leftDate;
    public CalendarDay rightDate;
    public CalendarDay minDate;
    public CalendarDay maxDate;
    public CalendarDay selectedDate;
    /**
     * Created on first use and reused by every addDays call, so its fields are overwritten each
     * time.
     */
    public Calendar calendar;
    /**
     * Prices per day, keyed by CalendarDay.toKey(); when this is null, no price is shown.
     */
    public Map<String, DayInfo> dayInfoMap;
    /**
     * When true, prices are formatted as yuan amounts; when false, the raw value is shown next to
     * the ic_mile_points icon set in setDataModel.
     */
    public boolean cashMode = true;
    public HorizontalCalenderView.OnMiddleDayClickListener middleDayClickListener;
    public boolean roundTrip;
    public boolean showPrice;
    // 从附近机票过来
    public boolean fromNear;

    public HorizontalCalenderView(Context context) {
        super(context);
        initView(context);
    }

    public HorizontalCalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_horizontal_calender, this);
        // Binding must come after inflation, because the bound views are found among the children
        // just inflated.
        ButterKnife.bind(this);
    }

    public final CalendarDay addDays(CalendarDay first, int offset) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Year, month and day are set before the add, so the offset rolls across month and year
        // ends. Example: day 31 of month 0 plus 1 gives day 1 of month 1.
        calendar.set(Calendar.YEAR, first.year);
        calendar.set(Calendar.MONTH, first.month);
        calendar.set(Calendar.DAY_OF_MONTH, first.day);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new CalendarDay(calendar);
    }

    public final String formatDateText(final CalendarDay dT) {
        // Builds the month with the "M月" pattern, then adds the day number, the day and week
        // resource strings, and the weekday name from CalendarUtils.
        return String.format("%s%d%s %s%s",
                new SimpleDateFormat("M月").format(dT.getDate()), dT.day,
                getContext().getString(wendu.dsbridge.R.string.ticket_book__query_result__day_text),
                getContext().getString(wendu.dsbridge.R.string.ticket_book__query_result__week_text), CalendarUtils.getWeekdayName(dT.getCalendar()));
    }

    public final boolean isDateEnabled(CalendarDay day) {
        // Every day counts as enabled, so the guards that call this always pass.
        return true;
    }

    public final void updateLeftDate(CalendarDay nextDate) {
        // 往返或从附近机票过来时隐藏前一天后一天
        if (roundTrip || fromNear) {
            mArrowLeftView.setVisibility(View.INVISIBLE);
            mLeftDateLayout.setVisibility(View.INVISIBLE);
        } else {
            mArrowLeftView.setVisibility(View.VISIBLE);
            mLeftDateLayout.setVisibility(View.VISIBLE);
            // The price view is shown by default here and hidden again below when the day has no
            // price.
            if (showPrice) {
                mLeftDatePriceView.setVisibility(View.VISIBLE);
            } else {
                mLeftDatePriceView.setVisibility(View.INVISIBLE);
            }
            // A null day leaves the previous leftDate and texts unchanged.
            if (null != nextDate) {
                this.leftDate = nextDate;
                mLeftDateView.setText("前一天");
                DayInfo leftDayInfo = dayInfoMap != null ? dayInfoMap.get(nextDate.toKey()) : null;
                if (showPrice) {
                    // A missing entry or empty price clears the text, so a price from an earlier
                    // day is not left behind.
                    if (leftDayInfo == null || TextUtils.isEmpty(leftDayInfo.price)) {
                        mLeftDatePriceView.setVisibility(View.INVISIBLE);
                        mLeftDatePriceView.setText("");
                    } else {
                        mLeftDatePriceView.setVisibility(View.VISIBLE);
                        if (cashMode) {
                            // Cash prices go through PriceUtil.formatYuanPrice; both modes add "+"
                            // after the value.
                            mLeftDatePriceView.setText(PriceUtil.formatYuanPrice(leftDayInfo.price) + "+");
                        } else {
                            mLeftDatePriceView.setText(leftDayInfo.price + "+");
                        }
                    }
                }
                // A day before minDate still becomes leftDate, but the slot is disabled and its
                // arrow and price are hidden.
                if (minDate != null && nextDate.getDate().before(minDate.getDate())) {
                    mLeftDateLayout.setEnabled(false);
                    mLeftDateView.setEnabled(false);
                    mLeftDatePriceView.setEnabled(false);
                    mArrowLeftView.setVisibility(View.INVISIBLE);
                    mLeftDatePriceView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    mLeftDateLayout.setEnabled(true);
                    mLeftDateView.setEnabled(true);
                    mLeftDatePriceView.setEnabled(true);
                    mArrowLeftView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void updateRightDate(CalendarDay nextDate) {
        // 往返或从附近机票过来时隐藏前一天后一天
        if (roundTrip || fromNear) {
            mArrowRightView.setVisibility(View.INVISIBLE);
            mRightDateLayout.setVisibility(View.INVISIBLE);
        } else {
            mArrowRightView.setVisibility(View.VISIBLE);
            mRightDateLayout.setVisibility(View.VISIBLE);
            if (showPrice) {
                mRightDatePriceView.setVisibility(View.VISIBLE);
            } else {
                mRightDatePriceView.setVisibility(View.INVISIBLE);
            }
            if (null != nextDate) {
                this.rightDate = nextDate;
                mRightDateView.setText("后一天");
                DayInfo rightDayInfo = dayInfoMap != null ? dayInfoMap.get(nextDate.toKey()) : null;
                if (showPrice) {
                    if (rightDayInfo == null || TextUtils.isEmpty(rightDayInfo.price)) {
                        mRightDatePriceView.setVisibility(View.INVISIBLE);
                        mRightDatePriceView.setText("");
                    } else {
                        mRightDatePriceView.setVisibility(View.VISIBLE);
                        if (cashMode) {
                            mRightDatePriceView.setText(PriceUtil.formatYuanPrice(rightDayInfo.price) + "+");
                        } else {
                            mRightDatePriceView.setText(rightDayInfo.price + "+");
                        }
                    }
                }
                // Mirrors the left check: a day after maxDate disables the slot and hides its
                // arrow and price.
                if (maxDate != null && nextDate.getDate().after(maxDate.getDate())) {
                    mRightDateLayout.setEnabled(false);
                    mRightDateView.setEnabled(false);
                    mRightDatePriceView.setEnabled(false);
                    mArrowRightView.setVisibility(View.INVISIBLE);
                    mRightDatePriceView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    mRightDateLayout.setEnabled(true);
                    mRightDateView.setEnabled(true);
                    mRightDatePriceView.setEnabled(true);
                    mArrowRightView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void updateMiddleDate(CalendarDay nextDate) {
        // 往返或从附近机票过来时隐藏日历指示
        if (roundTrip || fromNear) {
            // GONE rather than INVISIBLE, so the indicator gives up its space.
            calendarIndicator.setVisibility(View.GONE);
        } else {
            calendarIndicator.setVisibility(View.VISIBLE);
        }
        if (showPrice) {
            mMiddleDatePriceView.setVisibility(View.VISIBLE);
        } else {
            mMiddleDatePriceView.setVisibility(View.INVISIBLE);
        }
        boolean dateEnabled = isDateEnabled(nextDate);
        if (dateEnabled) {
            // selectedDate is replaced without notifying daySelectedListener; only setSelectedDate
            // does that.
            selectedDate = nextDate;
            // The neighbours are derived from the new day, so the side slots always sit one day on
            // either side of the middle.
            CalendarDay lDt = addDays(nextDate, -1);
            updateLeftDate(lDt);
            CalendarDay rDt = addDays(nextDate, 1);
            updateRightDate(rDt);
            String text = formatDateText(nextDate);
            mMiddleDateView.setText(text);
            DayInfo dayInfo = dayInfoMap != null ? dayInfoMap.get(nextDate.toKey()) : null;
            if (showPrice) {
                if (dayInfo == null || TextUtils.isEmpty(dayInfo.price)) {
                    mMiddleDatePriceView.setVisibility(View.INVISIBLE);
                    mMiddleDatePriceView.setText("");
                } else {
                    mMiddleDatePriceView.setVisibility(View.VISIBLE);
                    if (cashMode) {
                        mMiddleDatePriceView.setText(PriceUtil.formatYuanPrice(dayInfo.price) + "+");
                    } else {
                        mMiddleDatePriceView.setText(dayInfo.price + "+");
                    }
                }
            }
        }
    }

    /** Redraws the three dates and their prices around the selected date. */
    public final void refresh() {
        // Nothing is drawn until a selected date exists; setDataModel always supplies one.
        if (selectedDate != null) {
            updateMiddleDate(selectedDate);
        }
    }

    public Map<String, DayInfo> getDayInfoMap() {
        return dayInfoMap;
    }


    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    @OnClick(R.id.leftDateLayout)
    public void onLeftDateLayoutClicked() {
        if (isDateEnabled(selectedDate)) {
            CalendarDay leftDt = addDays(selectedDate, -1);
            // updateMiddleDate already stores the new day; setSelectedDate is called after it to
            // notify the listener.
            updateMiddleDate(leftDt);
            setSelectedDate(leftDt);
        }
    }

    @OnClick(R.id.middleDateLayout)
    @SingleClick
    public void onMiddleDateLayoutClicked(View view) {
        // 统一做下快速防暴击控制
        if (Utils.isRepeatClick(view, 1000L)) {
            return;
        }
        if (isDateEnabled(selectedDate)) {
            if (middleDayClickListener != null) {
                middleDayClickListener.onMiddleDayClick(selectedDate);
            }
        }
    }


    @OnClick(R.id.rightDateLayout)
    public void onRightDateLayoutClicked() {
        if (isDateEnabled(selectedDate)) {
            // Same flow as the left slot, one day forward.
            CalendarDay rightDate = addDays(selectedDate, 1);
            updateMiddleDate(rightDate);
            setSelectedDate(rightDate);
        }
    }

    public void setDataModel(CalendarDataModel dataModel) {
        if (dataModel != null) {
            dayInfoMap = dataModel.dayInfoMap;
            minDate = dataModel.minDate;
            maxDate = dataModel.maxDate;
            selectedDate = dataModel.selectedDate;
            cashMode = dataModel.isCash;
            roundTrip = dataModel.isRoundTrip;
            showPrice = dataModel.isShowPrice;
            fromNear = dataModel.isFromNear;
        } else {
            dayInfoMap = null;
            minDate = null;
            maxDate = null;
            roundTrip = false;
            showPrice = false;
            fromNear = false;
        }
        if (selectedDate == null) {
            // Defaults to today, so refresh and the click handlers always have a day to work from.
            selectedDate = new CalendarDay(Calendar.getInstance());
        }
        // 里程样式
        if (!cashMode) {
            // Miles mode puts the ic_mile_points icon to the left of each price with 7 dp of
            // padding; cash mode removes the icon.
            mLeftDatePriceView.setCompoundDrawablesWithIntrinsicBounds(wendu.dsbridge.R.drawable.ic_mile_points, 0, 0, 0);
            mLeftDatePriceView.setCompoundDrawablePadding(Utils.dpToPxCeilApp(7.0F));
            mMiddleDatePriceView.setCompoundDrawablesWithIntrinsicBounds(wendu.dsbridge.R.drawable.ic_mile_points, 0, 0, 0);
            mMiddleDatePriceView.setCompoundDrawablePadding(Utils.dpToPxCeilApp(7.0F));
            mRightDatePriceView.setCompoundDrawablesWithIntrinsicBounds(wendu.dsbridge.R.drawable.ic_mile_points, 0, 0, 0);
            mRightDatePriceView.setCompoundDrawablePadding(Utils.dpToPxCeilApp(7.0F));
        } else {
            mLeftDatePriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mMiddleDatePriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mRightDatePriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public HorizontalCalenderView.OnDaySelectedListener daySelectedListener;

    public void setOnDaySelectedListener(HorizontalCalenderView.OnDaySelectedListener listener) {
        this.daySelectedListener = listener;
    }

    public void setOnMiddleDayClickListener(HorizontalCalenderView.OnMiddleDayClickListener listener) {
        this.middleDayClickListener = listener;
    }

    public void setSelectedDate(CalendarDay selectedDate) {
        // The listener is notified only through this method, after the field has been updated.
        if (isDateEnabled(selectedDate)) {
            this.selectedDate = selectedDate;
            if (daySelectedListener != null) {
                daySelectedListener.onDaySelected(selectedDate);
            }
        }
    }

    public interface OnDaySelectedListener {
        void onDaySelected(CalendarDay dayDto);
    }

    public interface OnMiddleDayClickListener {
        void onMiddleDayClick(CalendarDay selectedDate);
    }
}
