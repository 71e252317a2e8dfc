/*
 * Draws one month of a date picker as a custom view: a year-month header with an optional lowest
 * cash price and icon, a faint month-number watermark, and one cell per day with its label,
 * selection backgrounds, price, plus icon and tags. setMonthParams must run before measuring or
 * drawing. It fixes the month and year, the selection and its bounds, and the derived first
 * weekday, day count and row count, then requests layout. All vertical positions come from helpers
 * that add fixed offsets to a day-text baseline, and onMeasure, drawDays and the background
 * painters share them. A touch release is mapped to a day by getDayAt and is reported to the
 * listener only if the day can be selected.
 */
package com.melrefen.airlines.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melrefen.airlines.repo.response.calender.Festival;
import com.zalnolia.hnairlib.utils.Utils;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A calendar-like view displaying a specified month and the appropriate selectable day numbers
 * within the specified month.
 */
public class MonthView extends View {

    /**
     * Keys that setMonthParams reads from its parameter map. Month and year are Integers, dates
     * are CalendarDay objects, flags are Booleans and the festival entry is a Map.
     */
    private static final String VIEW_PARAMS_YEAR = "year";
    private static final String VIEW_PARAMS_MONTH = "month";
    private static final String VIEW_PARAMS_SELECTED_BEGIN_DATE = "selected_begin_date";
    private static final String VIEW_PARAMS_SELECTED_LAST_DATE = "selected_last_date";
    private static final String VIEW_PARAMS_NOT_SELECTED_BEFORE_DATE = "prev_start_day_enabled";
    private static final String VIEW_PARAMS_MIN_SELECTABLE_DATE = "min_selectable_date";
    private static final String VIEW_PARAMS_MAX_SELECTABLE_DATE = "max_selectable_date";
    private static final String VIEW_PARAMS_SHOW_PRICE = "prev_start_day_showPrice";
    private static final String VIEW_PARAMS_IS_CASH = "is_cash";
    private static final String VIEW_PARAMS_FESTIVALS_DATA = "restival_data";

    /**
     * These sizes are static, so every MonthView shares them. Each constructor overwrites them
     * from its own attributes, and the view built last sets the values all views use.
     */
    public static int headerHeight = 0;
    public static int titleTextSize = 0;
    public static int priceTextSize = 0;
    public static int dayTextSize = 0;
    public static int tagTextSize = 0;
    public static int holidayTextSize = 0; // 节日名称字体大小
    /**
     * Computed once at class load through dpToPx, using the application density available at that
     * time.
     */
    public static int defaultCellHeight = dpToPx(29.0F);
    public static int cellPaddingVertical = dpToPx(12.0F);
    public static int bottomMargin = dpToPx(30.0F);
    /**
     * Fixed colors used by getDayTextColor, drawFestivalTag and the price drawing, independent of
     * the styled attributes.
     */
    public static final int priceNormalColor = Color.parseColor("#646466");
    public static final int lowPriceColor = Color.parseColor("#E33B35");
    public static final int disabledDayColor = Color.parseColor("#A0A1A3");//置灰日期颜色
    public static final int workdayColor = Color.parseColor("#1E1E1F");//工作日颜色
    public static final int holidayColor = Color.parseColor("#E33B35");

    /// 画笔
    public Paint titlePaint; // 月份标题
    public Paint pricePaint; // 月份最低价格
    public Paint dayPaint; // 日期
    public Paint watermarkPaint; // 大月份数字水印
    public Paint circlePaint; // 选中日期背景
    public Paint rangePaint; // 选择的范围
    public Paint subPaint; // 日期下方价格
    public Paint tagPaint; // 节日标签、去返程标签


    public int viewWidth;
    /**
     * The constructor replaces this with computeCellHeight. drawDays advances y by this amount for
     * each week, and getDayAt divides by it to find the row.
     */
    public int cellHeight = defaultCellHeight;

    /**
     * Left and right inset of the grid. The title x position, the column width in drawDays and the
     * hit bounds in getDayAt all depend on it.
     */
    public int horizontalPadding;
    /**
     * A zero-based month, as used by java.util.Calendar and android.text.format.Time.
     * drawWatermark and drawLowestPrice add 1 before showing it.
     */
    public int month;
    public int year;

    /**
     * Keyed by CalendarDay.toKey(). drawDays casts the values to DayInfo, and drawLowestPrice
     * hands the whole map to DayInfoLowestPriceHelper.
     */
    public Map dayInfoMap;// 接入的日期信息集合
    /**
     * Supplies dayInfoMap, the festival flag, the round-trip flag and the plus icon bitmap. The
     * constructor dereferences it, so it must not be null there.
     */
    public CalendarDataModel dataModel;

    // Cached times for reuse
    public final Time today;
    /**
     * Read from the styled attribute array in the constructor, with resource colors as defaults.
     */
    public int selectedDayBackground;
    public int normalDayColor;
    public int selectedDayTextColor;
    public int titleColor;
    public int priceColor;
    public int otherMonthColor;

    public final StringBuilder titleBuilder;
    // The number of days in the current month
    public int daysInMonth;
    // The first day of the week shown in the first column.
    public int firstDayOfWeek = 1;
    // The number of days in a week.
    public int daysInWeek = 7;
    // The number of rows of this month.
    public int weekCount;
    // The minimum selectable day
    public SimpleMonthAdapter.CalendarDay minSelectable;
    // The maximum selectable day
    public SimpleMonthAdapter.CalendarDay maxSelectable;
    /**
     * Assigned only when setMonthParams receives the matching key, so a reused view keeps its
     * earlier selection otherwise. An end equal to the begin means a single selected day.
     */
    public SimpleMonthAdapter.CalendarDay selectedBegin;
    public SimpleMonthAdapter.CalendarDay selectedEnd;
    /**
     * Scratch day reused for every cell. drawDays sets it before calling getDayTextColor,
     * getDayLabel and drawFestivalTag, which read festival and weekday data from it.
     */
    public SimpleMonthAdapter.CalendarDay tempDay;
    /**
     * When false, isSelectable disables every day before selectedBegin.
     */
    public boolean prevStartDayEnabled = true;
    public boolean showFestival = false; // 显示节日
    public boolean showPrice = false; // 显示最低价格
    public boolean isCash = false; // 是否为现金模式
    public String fontFamily;
    /**
     * When true, isSelectable skips the before-today check but still applies the begin rule and
     * the min and max bounds.
     */
    public final boolean allowOutOfRange;
    /**
     * setMonthParams points this at the 1st of the shown month to get the first weekday.
     * getYearMonthString formats it for the title.
     */
    public final Calendar calendar;
    /**
     * Holds entries under a full day key or a month-day key; getFestival looks them up in that
     * order.
     */
    public Map festivals;
    public OnDayClickListener dayClickListener;
    public boolean hideMonthTitle = false;
    public Typeface boldTypeface;
    public Typeface regularTypeface;
    /**
     * Reused on every draw, so the background painters allocate no path or rectangle per cell.
     */
    public final Path path = new Path();
    /**
     * Eight radii, an x and a y value for each corner, in the Path order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public final float[] cornerRadii = new float[8];
    public final RectF rect = new RectF();

    /**
     * Set on circlePaint before each begin, end or single-day background is painted.
     */
    public int beginColor = Color.parseColor("#FFE1514C");
    public int endColor = Color.parseColor("#FFE1514C");
    // 今天
    public boolean hasToday = false;
    /**
     * The day number of today within the shown month, or -1 when it is not in this month.
     * setMonthParams recomputes it together with hasToday.
     */
    public int todayDay = -1;
    // 用来记录1号位于周几
    public int firstWeekday = 0;

    /**
     * Colors and sizes are read from the attribute array by index, with resource defaults. The
     * order matters: sizes must be set before initPaints builds the paints from them.
     * computeCellHeight must run after initPaints because it measures with tagPaint, dayPaint and
     * subPaint.
     */
    public MonthView(final Context context, TypedArray attr, CalendarDataModel dataModel) {
        super(context);
        Resources res = context.getResources();
        calendar = Calendar.getInstance();
        // Set only here, so every today and past-day check uses the time the view was constructed.
        today = new Time(Time.getCurrentTimezone());
        today.setToNow();

        fontFamily = res.getString(com.zalnolia.melrefen.R.string.sans_serif);
        titleColor = attr.getColor(5,
                res.getColor(wendu.dsbridge.R.color.normal_day));
        priceColor = attr.getColor(4,
                res.getColor(wendu.dsbridge.R.color.normal_day));
        normalDayColor = attr.getColor(0,
                res.getColor(wendu.dsbridge.R.color.normal_day));
        otherMonthColor = attr.getColor(1,
                res.getColor(wendu.dsbridge.R.color.normal_day));
        selectedDayBackground = attr.getColor(2,
                res.getColor(wendu.dsbridge.R.color.selected_day_background));
        selectedDayTextColor = attr.getColor(3,
                res.getColor(wendu.dsbridge.R.color.selected_day_text));

        titleBuilder = new StringBuilder(50);

        dayTextSize = attr.getDimensionPixelSize(11,
                res.getDimensionPixelSize(com.zalnolia.melrefen.R.dimen.text_size_day));
        tagTextSize = attr.getDimensionPixelSize(12,
                res.getDimensionPixelSize(com.zalnolia.melrefen.R.dimen.text_size_tag));
        holidayTextSize = res.getDimensionPixelSize(com.zalnolia.melrefen.R.dimen.text_size_holiday_name);
        titleTextSize = attr.getDimensionPixelSize(13,
                res.getDimensionPixelSize(com.zalnolia.melrefen.R.dimen.text_size_month));
        priceTextSize = attr.getDimensionPixelSize(14,
                res.getDimensionPixelSize(com.zalnolia.melrefen.R.dimen.text_size_month_price));
        // Depends on titleTextSize, so it must come after that assignment.
        headerHeight = measureTitleHeight(titleTextSize);
        horizontalPadding = attr.getDimensionPixelSize(9,
                res.getDimensionPixelOffset(com.zalnolia.melrefen.R.dimen.month_cell_padding));
        cellHeight = attr.getDimensionPixelSize(8,
                res.getDimensionPixelOffset(com.zalnolia.melrefen.R.dimen.month_cell_height));

        // Attribute index 6 decides whether days before today can be chosen; see isSelectable.
        allowOutOfRange = attr.getBoolean(6, false);

        this.dataModel = dataModel;
        this.dayInfoMap = dataModel.dayInfoMap;
        this.showFestival = dataModel.isShowFestival;

        tempDay = new SimpleMonthAdapter.CalendarDay();

        initPaints(context);
        // 在这个地方初始化，cellHeight只需要初始化一次就够了。
        cellHeight = computeCellHeight();
    }

    /**
     * 测量日历头部标题高度
     *
     * @param textSize 标题字体大小
     */
    public static int measureTitleHeight(int textSize) {
        // The height of the font box at the title size, at least 14dp, plus cellPaddingVertical
        // above and below. For example, a 50px box at density 3 gives 50 + 36 * 2 = 122px.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = Math.max((int) Math.ceil(metrics.bottom - metrics.top), dpToPx(14f));
        return height + cellPaddingVertical * 2;
    }

    public static int dpToPx(float value) {
        // The cast truncates, so fractional pixels are dropped.
        return (int) Utils.dpToPxApp(value);
    }

    private String getYearMonthString() {
        // 清空缓存
        titleBuilder.setLength(0);
        // Formats calendar, so the title always follows the month set by the latest setMonthParams
        // call. A new formatter is created on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月",
                Locale.getDefault());
        return formatter.format(calendar.getTime());
    }

    public static boolean isNumeric(String str) {
        try {
            // Any string that parses as an int counts as numeric. isTextLabel uses this to tell
            // plain day numbers from text labels.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public final boolean isHoliday(Festival festival) {
        if (festival == null) {
            return false;
        }
        // A day counts as a holiday when its tag is the rest marker or it has any non-empty name.
        // A null festival never counts.
        return "休".equals(festival.getTag()) || !TextUtils.isEmpty(festival.getName());
    }

    public final boolean isRoundTripMode() {
        return dataModel != null && dataModel.isRoundTrip;
    }

    public final boolean hasFestivals() {
        // Festival lookups happen only when the data model enabled festivals and setMonthParams
        // supplied a non-empty map.
        if (!showFestival || festivals == null || festivals.isEmpty()) {
            return false;
        }
        return true;
    }

    public final boolean isWorkday(Festival festival) {
        // getDayTextColor checks this before isHoliday and before the weekend test, so a weekend
        // day tagged as a workday gets the workday color.
        return festival != null && "班".equals(festival.getTag());
    }

    public final void dispatchDayClick(SimpleMonthAdapter.CalendarDay day) {
        // With no listener set, the click is silently dropped.
        if (dayClickListener != null) {
            dayClickListener.onDayClick(this, day);
        }
    }

    /**
     * 判断传入的日期是否在给定时间之前
     */
    public final boolean isBeforeTime(int day, Time time) {
        // Compares year, then month, then day against a Time. Both months are zero-based. A null
        // time counts as not before.
        if (time == null) {
            return false;
        }
        if (this.year < time.year) {
            return true;
        } else if (this.year == time.year
                && this.month < time.month) {
            return true;
        } else if (this.year == time.year
                && this.month == time.month
                && day < time.monthDay) {
            return true;
        }
        return false;
    }

    /**
     * 判断传入的日期是否在给定日期之前
     */
    public final boolean isBeforeDay(int day, SimpleMonthAdapter.CalendarDay day2) {
        // The same ordering against a CalendarDay. A null bound counts as not before, so an unset
        // minimum restricts nothing.
        if (day2 == null) {
            return false;
        }
        if (this.year < day2.year) {
            return true;
        } else if (this.year == day2.year
                && this.month < day2.month) {
            return true;
        } else if (this.year == day2.year
                && this.month == day2.month
                && day < day2.day) {
            return true;
        }
        return false;
    }

    public final int getWeekRowHeight() {
        // Both row offsets are added to the baseline, so bottom minus top is the same for any
        // baseline and 0 is enough. The result is clamped to at least 1px.
        return Math.max(1, Math.round(getRowBottom(0) - getRowTop(0)));
    }

    public final int getTagTextOffset() {
        tagPaint.setTextSize(tagTextSize);
        // The baseline offset of the first row below the header. The first row's top becomes
        // headerHeight + 16dp - ascent + 2dp - 16dp + ascent = headerHeight + 2dp, which starts
        // the grid 2dp under the header.
        return Math.round(Utils.dpToPxCeilApp(16f) - tagPaint.ascent() + Utils.dpToPxCeilApp(2f));
    }

    /**
     * 获取日期文本色值
     */
    public final int getDayTextColor(int day) {
        // The checks run in priority order: past or unselectable days are gray, today uses the
        // holiday color, then a workday tag, then a holiday, then Saturday or Sunday. Festival and
        // weekday come from tempDay, so the caller must set it to this day first.
        if (isBeforeTime(day, today) || !isSelectable(day)) {
            return disabledDayColor;
        }
        if (isToday(day, today)) {
            return holidayColor;
        }

        Festival festival = getFestival(tempDay);
        if (isWorkday(festival)) {
            return workdayColor;
        }
        if (isHoliday(festival)) {
            return holidayColor;
        }
        int weekday = tempDay.getCalendar().get(Calendar.DAY_OF_WEEK);
        if (weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) {
            return holidayColor;
        }
        return workdayColor;
    }

    public final int getContentHeight() {
        // Keeps at least one row before setMonthParams has computed weekCount.
        int rowCount = Math.max(weekCount, 1);
        // The argument is the last row's baseline: the first-row baseline plus one cellHeight per
        // extra row. Its row bottom is the content height.
        float contentBottom = getRowBottom((rowCount - 1) * cellHeight + headerHeight + getTagTextOffset());
        return (int) Math.ceil(contentBottom);
    }

    public final float getVerticalCenter(Paint paint, float baseline) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so this moves the baseline up to the visual middle of the glyphs.
        // drawLowestPrice uses it to center the icon.
        return baseline + (metrics.ascent + metrics.descent) / 2f;
    }

    public final float getPriceBaseline(int bottom) {
        // 按日期字号计算基线后恢复原字号
        float size = dayPaint.getTextSize();
        dayPaint.setTextSize(dayTextSize);
        float baseline = getTextBaseline(dayPaint, bottom) + dayPaint.descent();
        dayPaint.setTextSize(size);
        subPaint.setTextSize(tagTextSize); // 重置大小
        // Adding 1dp and subtracting the negative ascent puts the top of the price text 1dp below
        // the bottom of the day text.
        return baseline + Utils.dpToPxCeilApp(1f) - subPaint.ascent();
    }

    public final float getCellBottom(int bottom) {
        // 留出 1dp 的空间分割上下的选择框
        float top = getCellTop(bottom);
        // Insets the background 1dp from the row bottom. If the row is too short for that, the
        // background stays at least 1dp tall.
        float cellBottom = getRowBottom(bottom) - Utils.dpToPxCeilApp(1f);
        if (cellBottom <= top) {
            return top + Utils.dpToPxCeilApp(1f);
        }
        return cellBottom;
    }

    /**
     * The 1dp top inset plus the 1dp bottom inset, with rows spaced one cellHeight apart, leaves
     * about 3dp between the range strips of adjacent weeks.
     */
    public final float getCellTop(int bottom) {
        // 留出 1dp 的空间分割上下的选择框
        return getRowTop(bottom) + Utils.dpToPxCeilApp(1f);
    }

    public final int computeCellHeight() {
        // One cellHeight is the row height plus a 1dp gap. For example, a 120px row at density 3
        // gives 123px per week.
        int textHeight = getWeekRowHeight();
        return textHeight + Utils.dpToPxCeilApp(1f);
    }

    public final float getRowBottom(int baseline) {
        // Below the price baseline this reserves the price descent, 2dp, 12dp for the icon that
        // drawPlusIcon places at the same offsets, and 4dp of padding.
        float priceBottom = getPriceBaseline(baseline);

        subPaint.setTextSize(tagTextSize);
        return priceBottom + subPaint.descent() + Utils.dpToPxCeilApp(2f)
                + Utils.dpToPxCeilApp(12f) + Utils.dpToPxCeilApp(4f);
    }

    public final float getRowTop(int baseline) {
        // 行的顶部要比日期文本留出点空间
        tagPaint.setTextSize(tagTextSize);
        // Tags are centered 16dp above the day baseline by drawFestivalTag and drawTripTag. Adding
        // the negative ascent reaches above the tag text.
        return baseline - Utils.dpToPxCeilApp(16f) + tagPaint.ascent();
    }

    /**
     * 是否是今天
     */
    public final boolean isToday(int day, Time date) {
        // Unlike isBeforeTime, this does not accept a null date.
        if (this.year != date.year) {
            return false;
        }
        if (this.month != date.month) {
            return false;
        }
        if (day == date.monthDay) {
            return true;
        }
        return false;
    }

    public final void setupDayPaint(String label) {
        dayPaint.setTypeface(boldTypeface);
        dayPaint.setFakeBoldText(false);
        // Festival names and the today label are drawn smaller, at holidayTextSize; plain digits
        // use dayTextSize.
        if (isTextLabel(label)) {
            // 当前文案不是日期数字（节日名称、今天），此时调整字体大小
            dayPaint.setTextSize(holidayTextSize);
        } else {
            dayPaint.setTextSize(dayTextSize);
        }
    }

    /**
     * 是否是在给定日期之后
     */
    public final boolean isAfterDay(int day, SimpleMonthAdapter.CalendarDay day2) {
        // The mirror of isBeforeDay. A null bound gives false, so an unset maximum restricts
        // nothing.
        if (day2 == null) {
            return false;
        }
        if (this.year > day2.year) {
            return true;
        } else if (this.year == day2.year
                && this.month > day2.month) {
            return true;
        } else if (this.year == day2.year
                && this.month == day2.month
                && day > day2.day) {
            return true;
        }
        return false;
    }

    /**
     * 计算本月所占的行数
     */
    public final int countWeeks() {
        // A ceiling division by the week length. For example, 3 leading blanks plus 31 days gives
        // 34, and 34 / 7 = 4 with remainder 6, so 5 rows.
        int sumDays = getLeadingDays() + daysInMonth;
        return sumDays / daysInWeek + ((sumDays % daysInWeek) > 0 ? 1 : 0);
    }

    /**
     * 判断 day 是否可被选择
     */
    public final boolean isSelectable(int day) {
        // True only when an earlier start is disallowed and the day falls before selectedBegin.
        boolean before = !prevStartDayEnabled && isBeforeDay(day, selectedBegin);
        SimpleMonthAdapter.CalendarDay minDay = minSelectable;
        SimpleMonthAdapter.CalendarDay maxDay = maxSelectable;
        if (allowOutOfRange) {
            // 允许选择今天之前的日期
            return !before && !isBeforeDay(day, minDay) && !isAfterDay(day, maxDay);
        }
        // A day must also not be before today. All four conditions must pass for the day to be
        // selectable.
        return !isBeforeTime(day, today) && !before && !isBeforeDay(day, minDay) && !isAfterDay(day, maxDay);
    }

    public final boolean isSelectableDay(SimpleMonthAdapter.CalendarDay calendarDay) {
        // getDayAt returns null for taps outside the grid, and those are never selectable.
        if (calendarDay != null) {
            return isSelectable(calendarDay.day);
        }
        return false;
    }

    public final boolean checkDateRange(SimpleMonthAdapter.CalendarDay min, SimpleMonthAdapter.CalendarDay max) {
        if (min != null && max != null) {
            // Throws only when both bounds exist and the max is earlier. Otherwise it returns
            // true, including when either bound is null.
            if (max.getDate().before(min.getDate())) {
                throw new IllegalArgumentException("minDate必须小于或等于maxDate");
            }
        }
        return true;
    }

    /**
     * 获取主标题粗体
     */
    public final Typeface getTitleTypeface() {
        Typeface titleTypeface;
        // API 28 and later can ask for weight 600 directly. Older versions use the medium family,
        // with the bold default as fallback.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleTypeface = Typeface.create(Typeface.DEFAULT, 600, false);
        } else {
            titleTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            if (titleTypeface == null) {
                titleTypeface = Typeface.DEFAULT_BOLD;
            }
        }
        return titleTypeface;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public final void drawDayBackground(Canvas canvas, int x, int y, Paint paint) {
        // Paints a 48dp wide rounded rectangle with 8dp corners, centered on x and spanning the
        // full row from getRowTop to getRowBottom. It is painted before the label text so it sits
        // behind it.
        float radius = Utils.dpToPxCeilApp(8f);
        // 背景宽度为 48dp
        float halfWidth = Utils.dpToPxCeilApp(48f) / 2f;
        float top = getRowTop(y);
        float bottom = getRowBottom(y);
        rect.set(x - halfWidth, top, x + halfWidth, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public final void drawRangeBackground(Canvas canvas, float cellCenterX, float y, float cellWidth, Paint paint,
                                     boolean isLineStart, boolean isLineEnd) {
        // The strip is inset 1dp top and bottom through getCellTop and getCellBottom, so strips in
        // neighboring weeks stay apart.
        float top = getCellTop((int) y);
        float bottom = getCellBottom((int) y);
        float halfWidth = cellWidth / 2f;
        rect.set(cellCenterX - halfWidth, top, cellCenterX + halfWidth, bottom);
        // Only a strip that ends a run at a week edge or selection end is rounded. Middle strips
        // are plain rectangles so neighbors join seamlessly.
        if (isLineStart || isLineEnd) {
            float radius = Utils.dpToPxCeilApp(8f);
            // Indices 0, 1, 6 and 7 are the left corners, rounded at a line start. Indices 2 to 5
            // are the right corners, rounded at a line end.
            cornerRadii[0] = isLineStart ? radius : 0f;
            cornerRadii[1] = isLineStart ? radius : 0f;
            cornerRadii[2] = isLineEnd ? radius : 0f;
            cornerRadii[3] = isLineEnd ? radius : 0f;
            cornerRadii[4] = isLineEnd ? radius : 0f;
            cornerRadii[5] = isLineEnd ? radius : 0f;
            cornerRadii[6] = isLineStart ? radius : 0f;
            cornerRadii[7] = isLineStart ? radius : 0f;
            path.reset();
            path.addRoundRect(rect, cornerRadii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
    }

    public final void drawFestivalTag(Canvas canvas, int cellCenterX, int y, boolean hasCircle, boolean isDisabled) {
        // Draws nothing unless festivals are enabled and the day has a non-empty tag. The tag
        // reads tempDay, so drawDays must have set it to this cell.
        if (!hasFestivals()) {
            return;
        }
        Festival festival = getFestival(tempDay);
        boolean hasFestival = festival != null && !TextUtils.isEmpty(festival.getTag());
        if (!hasFestival) {
            return;
        }
        tagPaint.setTextSize(tagTextSize);
        tagPaint.setTypeface(regularTypeface);
        tagPaint.setFakeBoldText(false);
        // Tag color priority: selected days use the selected text color, then disabled days are
        // gray, then workdays use the workday color, and others use the holiday color.
        if (hasCircle) {
            tagPaint.setColor(selectedDayTextColor);
        } else if (isDisabled) {
            tagPaint.setColor(disabledDayColor);
        } else if (isWorkday(festival)) {
            tagPaint.setColor(workdayColor);
        } else {
            tagPaint.setColor(holidayColor);
        }
        // The tag is centered 16dp above the day baseline, the same offset getRowTop allows for.
        y -= Utils.dpToPxCeilApp(16f);
        canvas.drawText(festival.getTag(), cellCenterX, getTextBaseline(tagPaint, y), tagPaint);
    }

    public final void drawWatermark(Canvas canvas) {
        // Draws month + 1 centered in the view. The paint uses a very low alpha, so the days drawn
        // afterward stay readable over it.
        int baseline = (getHeight() / 2);
        canvas.drawText(String.valueOf(month + 1), viewWidth / 2f, getTextBaseline(watermarkPaint, baseline), watermarkPaint);
    }

    public void drawDays(Canvas canvas) {
        int day;
        int y = headerHeight + getTagTextOffset();
        // dayWidth is half a column, so column centers fall at odd multiples of it. For example,
        // with viewWidth 1080 and padding 40, dayWidth = 1000 / 14 = 71.
        int dayWidth = (viewWidth - horizontalPadding * 2) / (daysInWeek * 2);
        // The column of the 1st. It is then incremented and wrapped for each day.
        int dayOfWeek = getLeadingDays();

        // A begin day draws its half strip toward the range only when an end date exists.
        boolean isSelectedRange = selectedEnd != null;
        final int untestedDay = 1; // 默认从1开始
        for (day = untestedDay; day <= daysInMonth; day++) {
            // Column center. For example, column 3 gives 40 + 7 * 71 = 537.
            int x = horizontalPadding + (2 * dayOfWeek + 1) * dayWidth;
            dayPaint.setColor(normalDayColor);
            dayPaint.setTypeface(boldTypeface);
            dayPaint.setFakeBoldText(false);

            subPaint.setColor(normalDayColor);
            subPaint.setTypeface(regularTypeface);
            subPaint.setFakeBoldText(false);
            // tempDay must hold this day before any helper that reads festivals or weekday is
            // called.
            tempDay.setDay(year, month, day);

            DayInfo dayInfo = null;
            if (dayInfoMap != null) {
                dayInfo = (DayInfo) dayInfoMap.get(tempDay.toKey());
            }


            // draw disabled date
            boolean isDisableDay = false;
            // Unselectable days get their gray label here and are excluded from the generic label
            // step below.
            if (!isSelectable(day)) {
                isDisableDay = true;
                dayPaint.setColor(getDayTextColor(day));
                String dayText = getDayLabel(day, tempDay);
                setupDayPaint(dayText);
                canvas.drawText(dayText, x, getTextBaseline(dayPaint, y), dayPaint);
            }

            // draw begin day
            boolean isDrawBeginDay = false;
            // A begin day distinct from the end, painted with a half strip and a filled rounded
            // background.
            if (selectedBegin != null && tempDay.equals(selectedBegin) && !selectedBegin.equals(selectedEnd)) {
                isDrawBeginDay = true;
                if (isSelectedRange) {
                    // Centered half a column to the right, covering only the right half of the
                    // cell toward the range. Its right corners are rounded when the day is in the
                    // last column.
                    drawRangeBackground(canvas, x + dayWidth / 2f, y, dayWidth, rangePaint, false, dayOfWeek == (daysInWeek - 1));
                }
                circlePaint.setColor(beginColor);
                drawDayBackground(canvas, x, y, circlePaint);
                dayPaint.setColor(selectedDayTextColor);
                String dayText = getDayLabel(day, tempDay);
                setupDayPaint(dayText);
                canvas.drawText(dayText, x, getTextBaseline(dayPaint, y), dayPaint);
            }

            // draw end day
            boolean isDrawEndDay = false;
            // The end day gets the left half strip, with left corners rounded when it sits in the
            // first column.
            if (selectedEnd != null && tempDay.equals(selectedEnd) && !selectedBegin.equals(selectedEnd)) {
                isDrawEndDay = true;
                drawRangeBackground(canvas, x - dayWidth / 2f, y, dayWidth, rangePaint, dayOfWeek == 0, false);
                circlePaint.setColor(endColor);
                drawDayBackground(canvas, x, y, circlePaint);
                dayPaint.setColor(selectedDayTextColor);
                String dayText = getDayLabel(day, tempDay);
                setupDayPaint(dayText);
                canvas.drawText(dayText, x, getTextBaseline(dayPaint, y), dayPaint);
            }

            // draw selected date
            boolean isDrawSelectedDay = false;
            // When begin and end are the same day, only the rounded background is painted, with no
            // strip.
            if (selectedBegin != null && tempDay.equals(selectedBegin) && selectedBegin.equals(selectedEnd)) {
                isDrawSelectedDay = true;
                circlePaint.setColor(beginColor);
                drawDayBackground(canvas, x, y, circlePaint);
                dayPaint.setColor(selectedDayTextColor);
                String dayText = getDayLabel(day, tempDay);
                setupDayPaint(dayText);
                canvas.drawText(dayText, x, getTextBaseline(dayPaint, y), dayPaint);
            }

            // draw selected range
            if (tempDay.after(selectedBegin) && tempDay.before(selectedEnd)) {
                // Days strictly between begin and end get a full-column strip, rounded at the
                // start and end of each week.
                drawRangeBackground(canvas, x, y, dayWidth * 2, rangePaint,
                        dayOfWeek == 0, dayOfWeek == daysInWeek - 1);
            }
            boolean hasCircle = isDrawBeginDay || isDrawEndDay || isDrawSelectedDay;

            // The price is shown only when prices are enabled and the day's info has a non-empty
            // price. Its color follows the same priority as tags, except that low prices use
            // lowPriceColor.
            if (showPrice && dayInfo != null && !TextUtils.isEmpty(dayInfo.price)) {
                setupDayPaint(getDayLabel(day, tempDay));
                subPaint.setTextSize(tagTextSize);
                subPaint.setTypeface(regularTypeface);
                subPaint.setFakeBoldText(false);
                if (hasCircle) {
                    subPaint.setColor(selectedDayTextColor);
                } else if (isDisableDay) {
                    subPaint.setColor(disabledDayColor);
                } else if (dayInfo.low) {
                    subPaint.setColor(lowPriceColor);
                } else {
                    subPaint.setColor(priceNormalColor);
                }

                float priceBaseline = getPriceBaseline(y);
                // In cash mode the price is prefixed with the yuan sign; otherwise it is drawn as
                // given.
                String priceText = isCash ? String.format("¥%s", dayInfo.price) : dayInfo.price;
                canvas.drawText(priceText, x, priceBaseline, subPaint);
                if (dayInfo.showPlusIcon) {
                    drawPlusIcon(canvas, x, priceBaseline);
                }
            }
            // Every day not already labeled above gets its label here in the priority color from
            // getDayTextColor, so each day's text is drawn once.
            if (!isDisableDay && !isDrawBeginDay && !isDrawEndDay && !isDrawSelectedDay) {
                dayPaint.setColor(getDayTextColor(day));
                String dayText = getDayLabel(day, tempDay);
                setupDayPaint(dayText);
                canvas.drawText(dayText, x, getTextBaseline(dayPaint, y), dayPaint);
            }
            // In round-trip mode the departure, return or both-ways tag on a selected day takes
            // the tag slot, and the festival tag is skipped for that day.
            if (isDrawSelectedDay && isRoundTripMode()) {
                drawTripTag(canvas, x, y, "去/返");
            } else if (isDrawBeginDay && isRoundTripMode()) {
                drawTripTag(canvas, x, y, "去程");
            } else if (isDrawEndDay && isRoundTripMode()) {
                drawTripTag(canvas, x, y, "返程");
            } else {
                drawFestivalTag(canvas, x, y, hasCircle, isDisableDay);
            }
            dayOfWeek++;

            // After the last column the week wraps: the column resets to 0 and the baseline moves
            // down one cellHeight.
            if (dayOfWeek == daysInWeek) {
                dayOfWeek = 0;
                y += cellHeight;
            }
        }
    }

    // 绘制年月标题
    public final void drawTitle(Canvas canvas) {
        // Skipping the title also skips the lowest price, because drawLowestPrice is called only
        // from here.
        if (hideMonthTitle) {
            return;
        }
        titlePaint.setTypeface(getTitleTypeface());
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleColor);
        float x = horizontalPadding;
        // Vertically centers the title text in the header.
        float y = getTextBaseline(titlePaint, headerHeight / 2);
        canvas.drawText(getYearMonthString(), x, y, titlePaint);
        drawLowestPrice(canvas);
    }

    /**
     * 绘制当前月份最低价格文案
     */
    public final void drawLowestPrice(Canvas canvas) {
        // The lowest price is drawn only in cash mode, with prices shown and day info available.
        if (hideMonthTitle || !showPrice || !isCash || dayInfoMap == null) {
            return;
        }
        // Builds the year-month key for the lookup: a four-digit year followed by the one-based
        // month padded to two digits, so month index 0 becomes 01.
        String ym = String.format(Locale.US, "%04d%02d", year, month + 1);
        String price = DayInfoLowestPriceHelper.findLowestPrice(dayInfoMap, ym);
        if (TextUtils.isEmpty(price)) {
            return;
        }

        if (isCash) {
            // 现金价
            price = String.format(Locale.getDefault(), "¥ %s", price);
        }
        titlePaint.setTypeface(getTitleTypeface());
        titlePaint.setTextSize(titleTextSize);
        // The price starts 8dp after the title. The title is measured with the title paint at its
        // own size so that gap is correct.
        float priceX = horizontalPadding + titlePaint.measureText(getYearMonthString()) + Utils.dpToPxCeilApp(8f);
        float y = getTextBaseline(pricePaint, headerHeight / 2);
        canvas.drawText(price, priceX, y, pricePaint);
        // The icon is vertically centered on the price glyphs rather than on the baseline.
        float verticalCenter = getVerticalCenter(pricePaint, y);
        drawPriceIcon(canvas, priceX + pricePaint.measureText(price), verticalCenter);

    }

    public final void drawPriceIcon(Canvas canvas, float startX, float centerY) {
        // The drawable is fetched on every draw. A missing resource simply skips the icon.
        Drawable icon = ContextCompat.getDrawable(getContext(), wendu.dsbridge.R.drawable.ic_price_low);
        if (icon == null) {
            return;
        }
        // mutate keeps the bounds changes from affecting other users of the same drawable state.
        icon = icon.mutate();
        int iconSize = Utils.dpToPxCeilApp(17f);
        // A 17dp square placed right after the price text and centered on centerY.
        int iconTop = Math.round(centerY - iconSize / 2f);
        int iconLeft = Math.round(startX);
        icon.setBounds(iconLeft, iconTop, iconLeft + iconSize, iconTop + iconSize);
        icon.draw(canvas);
    }

    public final String getDayLabel(int day, SimpleMonthAdapter.CalendarDay calendarDay) {
        // The today label takes priority over a festival name, and either one replaces the day
        // number.
        if (isToday(day, today)) {
            return "今天";
        }
        String festivalName = null;
        if (hasFestivals()) {
            festivalName = getFestivalName(calendarDay);
        }
        return !TextUtils.isEmpty(festivalName) ? festivalName : String.valueOf(day);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Title first, then the watermark, then the days, which are drawn over the watermark.
        drawTitle(canvas);
        drawWatermark(canvas);
        drawDays(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes only from the row geometry plus bottomMargin. The width is taken from
        // the spec whatever its mode.
        int height = getContentHeight();
        height += bottomMargin; // Padding bottom
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Cache the width for drawDays and getDayAt. Until this runs, viewWidth is 0.
        viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clicks are handled on release only. Returning true for every event, including
        // ACTION_DOWN, is what makes Android deliver the later ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                SimpleMonthAdapter.CalendarDay day = getDayAt(event.getX(), event.getY());
                if (isSelectableDay(day)) {
                    dispatchDayClick(day);
                }
                break;
                default:
                    break;
        }
        return true;
    }

    /**
     * 在价格下方绘制加号图标
     */
    public final void drawPlusIcon(Canvas canvas, int centerX, float priceBottom) {
        // Draws nothing when there is no data model or its bitmap is missing or recycled.
        if (dataModel == null) {
            return;
        }
        Bitmap bitmap = dataModel.plusIconBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final int iconWidth = Utils.dpToPxCeilApp(18f);
        final int iconHeight = Utils.dpToPxCeilApp(12f);
        subPaint.setTextSize(tagTextSize);
        // An 18 by 12 dp icon placed 2dp below the price descent and centered on the column,
        // matching the space getRowBottom reserves.
        int iconTop = (int) (priceBottom + subPaint.descent() + Utils.dpToPxCeilApp(2f));
        int iconLeftX = centerX - (iconWidth / 2);
        canvas.drawBitmap(bitmap, null, new Rect(iconLeftX, iconTop, iconLeftX + iconWidth, iconTop + iconHeight), null);
    }


    /**
     * The trip tag sits in the same slot as the festival tag, 16dp above the day baseline, in the
     * selected text color.
     */
    public final void drawTripTag(Canvas canvas, int x, int y, String tag) {
        tagPaint.setTextSize(tagTextSize);
        tagPaint.setTypeface(regularTypeface);
        tagPaint.setFakeBoldText(false);
        tagPaint.setColor(selectedDayTextColor);
        int ty = y - Utils.dpToPxCeilApp(16f);
        canvas.drawText(tag, x, getTextBaseline(tagPaint, ty), tagPaint);
    }

    public final int getLeadingDays() {
        // Counts the blank cells before the 1st. With Sunday first and the 1st on a Wednesday, 4 -
        // 1 = 3. If the 1st's weekday is less than the first day of the week, 7 is added, so with
        // Monday first the 1st on a Sunday gives 1 + 7 - 2 = 6.
        int firstWeekDay = firstWeekday;
        if (firstWeekday < firstDayOfWeek) {
            firstWeekDay += daysInWeek;
        }
        return firstWeekDay - firstDayOfWeek;
    }

    public void setHideMonthTitle(boolean hide) {
        // Redraws only when the flag actually changes.
        if (hideMonthTitle == hide) {
            return;
        }
        hideMonthTitle = hide;
        invalidate();
    }

    /**
     * Sets the month, year, selection and display parameters of this view.
     *
     * @param params A map of the new parameters; month and year are required
     */
    public void setMonthParams(HashMap<String, Object> params) {
        // Throws only when both month and year keys are missing; the month and year casts below
        // assume both are present.
        if (!params.containsKey(VIEW_PARAMS_MONTH) && !params.containsKey(VIEW_PARAMS_YEAR)) {
            throw new InvalidParameterException("You must specify month and year for this view");
        }
        // The whole parameter map is also stored as the view tag.
        setTag(params);
        if (params.containsKey(VIEW_PARAMS_NOT_SELECTED_BEFORE_DATE)) {
            prevStartDayEnabled = (Boolean) params.get(VIEW_PARAMS_NOT_SELECTED_BEFORE_DATE);
        } else {
            prevStartDayEnabled = true;
        }

        // Selection and bounds are assigned only when their key is present; other flags below are
        // reset to defaults when their key is missing.
        if (params.containsKey(VIEW_PARAMS_SELECTED_BEGIN_DATE)) {
            selectedBegin = (SimpleMonthAdapter.CalendarDay) params.get(VIEW_PARAMS_SELECTED_BEGIN_DATE);
        }

        if (params.containsKey(VIEW_PARAMS_SELECTED_LAST_DATE)) {
            selectedEnd = (SimpleMonthAdapter.CalendarDay) params.get(VIEW_PARAMS_SELECTED_LAST_DATE);
        }

        if (params.containsKey(VIEW_PARAMS_MIN_SELECTABLE_DATE)) {
            minSelectable = (SimpleMonthAdapter.CalendarDay) params.get(VIEW_PARAMS_MIN_SELECTABLE_DATE);
        }

        if (params.containsKey(VIEW_PARAMS_MAX_SELECTABLE_DATE)) {
            maxSelectable = (SimpleMonthAdapter.CalendarDay) params.get(VIEW_PARAMS_MAX_SELECTABLE_DATE);
        }

        // A max date later than the bookable limit is pulled back to it. A missing max becomes the
        // limit itself.
        Calendar maxBookable = CalendarUtils.getMaxBookableDate();
        if (maxSelectable != null) {
            if (maxSelectable.getCalendar().after(maxBookable)) {
                maxSelectable.setCalendar(maxBookable);
            }
        } else {
            maxSelectable = new SimpleMonthAdapter.CalendarDay(maxBookable);
        }

        // Throws if the clamped max is earlier than the min.
        checkDateRange(minSelectable, maxSelectable);

        if (params.containsKey(VIEW_PARAMS_SHOW_PRICE)) {
            showPrice = (Boolean) params.get(VIEW_PARAMS_SHOW_PRICE);
        } else {
            showPrice = false;
        }
        if (params.containsKey(VIEW_PARAMS_IS_CASH)) {
            isCash = (Boolean) params.get(VIEW_PARAMS_IS_CASH);
        } else {
            // A missing cash key means cash mode, while a missing price key means prices are
            // hidden.
            isCash = true;
        }

        if (params.containsKey(VIEW_PARAMS_FESTIVALS_DATA)) {
            festivals = (Map) params.get(VIEW_PARAMS_FESTIVALS_DATA);
        } else {
            festivals = null;
        }

        // Cast from the map, so non-Integer values would fail here.
        month = (Integer) params.get(VIEW_PARAMS_MONTH);
        year = (Integer) params.get(VIEW_PARAMS_YEAR);
        hasToday = false;
        todayDay = -1;

        // Points calendar at the 1st of the shown month, so its DAY_OF_WEEK is the weekday of the
        // first day.
        calendar.set(Calendar.MONTH, this.month);
        calendar.set(Calendar.YEAR, this.year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        // Weeks always start on Sunday here, whatever the initial field value was.
        firstDayOfWeek = Calendar.SUNDAY;
        daysInMonth = CalendarUtils.daysInMonth(this.month, this.year);

        // 计算今天的时间
        for (int i = 0; i < daysInMonth; i++) {
            // Scans every day of the month so hasToday and todayDay reflect the new month.
            if (isToday(i + 1, today)) {
                hasToday = true;
                todayDay = i + 1;
            }
        }

        // The row count can change the measured height, so a new layout is requested.
        weekCount = countWeeks();
        requestLayout();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        dayClickListener = onDayClickListener;
    }

    public SimpleMonthAdapter.CalendarDay getDayAt(float x, float y) {
        // Taps in the side padding or the header return null.
        if (x < horizontalPadding || x > viewWidth - horizontalPadding || y < headerHeight) {
            return null;
        }
        // Divides by cellHeight starting from the header bottom to get a zero-based row.
        int row = (int) (y - headerHeight) / cellHeight;
        int dayWidth = viewWidth - horizontalPadding - horizontalPadding;
        // Scales x across the grid width into one of the week's columns. For example, with width
        // 1000 and x - padding = 500, the column is 500 * 7 / 1000 = 3.
        int column = (int) ((x - horizontalPadding) * daysInWeek / dayWidth);
        // Converts the column to a day and adds 7 per row. With 3 leading blanks, row 1 and column
        // 3 give 3 - 3 + 1 + 7 = 8.
        int day = column - getLeadingDays() + 1;
        day += row * daysInWeek;
        // Blank cells before the 1st or after the last day return null.
        if (month > 11 || month < 0 || CalendarUtils.daysInMonth(month, year) < day || day < 1) {
            return null;
        }
        return new SimpleMonthAdapter.CalendarDay(year, month, day);
    }

    /**
     * 根据当前日期获取所在节日
     */
    public final Festival getFestival(SimpleMonthAdapter.CalendarDay day) {
        if (festivals == null || festivals.isEmpty() || day == null) {
            return null;
        }
        // 先判断有没有特定年份的日期
        Festival festival = (Festival) festivals.get(day.toKey());
        // 找不到再判断有没有非特定年份的日期
        if (festival == null) {
            // A month-day key lets a recurring festival match in any year, but a year-specific
            // entry wins when both exist.
            festival = (Festival) festivals.get(day.toMMddKey());
        }
        return festival;
    }

    /**
     * 根据当前日期获取所在节日名称
     */
    public final String getFestivalName(SimpleMonthAdapter.CalendarDay day) {
        // Returns null for a missing festival or an empty name, so getDayLabel falls back to the
        // number.
        Festival festival = getFestival(day);
        if (festival != null && !TextUtils.isEmpty(festival.getName())) {
            return festival.getName();
        }
        return null;
    }

    public final float getTextBaseline(Paint paint, int center) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Shifts from the center to a baseline that centers the font box on it. For example, top
        // -40 and bottom 10 give 25 - 10 = 15, so the box spans center - 25 to center + 25.
        final float offset = (metrics.bottom - metrics.top) / 2f - metrics.bottom;
        return center + offset;
    }

    public void initPaints(Context context) {
        // Day numbers use the bold typeface, while tags, prices and sub text use the regular one.
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        regularTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

        // The title and header price are left-aligned, so their x is a start position. Day, sub
        // and tag paints are centered, so their x is a column center.
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setTypeface(getTitleTypeface());
        titlePaint.setColor(titleColor);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setStyle(Paint.Style.FILL);

        pricePaint = new Paint();
        pricePaint.setFakeBoldText(false);
        pricePaint.setAntiAlias(true);
        pricePaint.setTextSize(priceTextSize);
        pricePaint.setTypeface(regularTypeface);
        pricePaint.setColor(priceColor);
        pricePaint.setTextAlign(Paint.Align.LEFT);
        pricePaint.setStyle(Paint.Style.FILL);

        circlePaint = new Paint();
        circlePaint.setFakeBoldText(true);
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(selectedDayBackground);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAlpha(255);

        rangePaint = new Paint();
        rangePaint.setFakeBoldText(true);
        rangePaint.setAntiAlias(true);
        rangePaint.setColor(ContextCompat.getColor(context, wendu.dsbridge.R.color.calendar_range_day_bg));
        rangePaint.setTextAlign(Paint.Align.CENTER);
        rangePaint.setStyle(Paint.Style.FILL);

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setColor(normalDayColor);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTypeface(boldTypeface);
        dayPaint.setFakeBoldText(false);

        subPaint = new Paint();
        subPaint.setAntiAlias(true);
        subPaint.setColor(normalDayColor);
        subPaint.setTextSize(tagTextSize);
        subPaint.setStyle(Paint.Style.FILL);
        subPaint.setTextAlign(Paint.Align.CENTER);
        subPaint.setTypeface(regularTypeface);
        subPaint.setFakeBoldText(false);

        tagPaint = new Paint();
        tagPaint.setAntiAlias(true);
        tagPaint.setColor(holidayColor);
        tagPaint.setTextSize(tagTextSize);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setTextAlign(Paint.Align.CENTER);
        tagPaint.setTypeface(regularTypeface);
        tagPaint.setFakeBoldText(false);

        watermarkPaint = new Paint();
        watermarkPaint.setFakeBoldText(true);
        watermarkPaint.setAntiAlias(true);
        watermarkPaint.setTextSize(Utils.dpToPxCeilApp(160f));
        // An alpha of 10 out of 255 makes the large month number a faint background.
        watermarkPaint.setColor(Color.argb(10, 227, 59, 53));
        watermarkPaint.setTextAlign(Paint.Align.CENTER);
        watermarkPaint.setStyle(Paint.Style.FILL);
    }

    public final boolean isTextLabel(String label) {
        // A non-empty, non-integer label is a text label, such as a festival name or the today
        // label.
        return !TextUtils.isEmpty(label) && !isNumeric(label);
    }

    /**
     * Implemented by the owner to receive taps on selectable days. The day passed in is a new
     * object built by getDayAt.
     */
    public interface OnDayClickListener {
        void onDayClick(MonthView view, SimpleMonthAdapter.CalendarDay day);
    }

}
