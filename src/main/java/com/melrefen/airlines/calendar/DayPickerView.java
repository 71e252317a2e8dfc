/*
 * Vertical list of month pages that tracks which month is on screen and reports it to an outside
 * sticky header. setParameter installs the data model and controller, rebuilds the
 * SimpleMonthAdapter and scrolls to the first or last selected day. scrollToDay jumps to a month,
 * checks the position again after the next global layout, and then posts a final update. Every
 * scroll runs refreshVisibleMonth, which picks the month whose page sits under the sticky header.
 * It fires OnVisibleMonthChangedListener only when that month differs from
 * visibleYear/visibleMonth, and hides the page's own title so the outer header can draw it.
 */
package com.melrefen.airlines.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.calendar.SimpleMonthAdapter.CalendarDay;
import com.melrefen.airlines.calendar.SimpleMonthAdapter.SelectedDays;
import com.zalnolia.melrefen.R;

/**
 * 日期选择布局
 */

public class DayPickerView extends RecyclerView {

    /**
     * Receives the year and month of the page under the sticky header; it is called only when
     * either value differs from the last pair reported.
     */
    public interface OnVisibleMonthChangedListener {
        void onVisibleMonthChanged(int year, int month);
    }

    public DatePickerController datePickerController;
    public TypedArray typedArray;
    public SimpleMonthAdapter adapter;
    public CalendarDataModel calendarDataModel;
    public Context context;
    public OnVisibleMonthChangedListener visibleMonthChangedListener;
    public int stickyHeaderHeightPx = 0;
    /**
     * -1 means nothing has been reported yet, so the next updateMonthIfChanged always notifies.
     */
    public int visibleYear = -1;
    public int visibleMonth = -1;
    /**
     * Holds the single pending listener from scrollToDay, so a later jump or the callback itself
     * can remove it.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The styled attributes are kept in a field because setupAdapter hands them to every new
        // SimpleMonthAdapter.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DayPickerView);
        typedArray = a;

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initLayout(context);
    }

    public void initLayout(Context context) {
        // refreshVisibleMonth and the scroll helpers work only with a LinearLayoutManager; any
        // other manager makes them return early.
        setLayoutManager(new LinearLayoutManager(context));
        this.context = context;
        configureScrollView();
    }

    public void setOnVisibleMonthChangedListener(@Nullable OnVisibleMonthChangedListener listener) {
        visibleMonthChangedListener = listener;
    }

    public void setParameter(CalendarDataModel calendarDataModel, DatePickerController controller) {
        // A null model is ignored, and the previous model, adapter and scroll position stay in
        // place.
        if (null == calendarDataModel) {
            return;
        }
        this.calendarDataModel = calendarDataModel;
        this.datePickerController = controller;
        // Clearing the reported month makes the listener fire for the new model even if the month
        // is unchanged.
        visibleYear = -1;
        visibleMonth = -1;
        // Dropping the adapter forces setupAdapter to build a new one bound to this model and
        // controller.
        adapter = null;
        setupAdapter();
        scrollToSelection(this.calendarDataModel.isSelectEndDate);
    }

    /**
     * 与外部悬浮月份标题高度一致，滚进该高度内的月份交给外部贴顶绘制。
     */
    public void setStickyHeaderHeightPx(int heightPx) {
        // Negative heights are clamped to 0, which turns off title hiding in updateMonthTitles.
        stickyHeaderHeightPx = Math.max(0, heightPx);
        refreshVisibleMonth();
    }

    public void scrollToSelection(boolean selectEnd) {
        SelectedDays<CalendarDay> selectedDays = calendarDataModel != null
                ? calendarDataModel.selectedDays : null;
        if (selectedDays != null) {
            // selectEnd picks the last selected day; otherwise the first is used.
            CalendarDay day = selectEnd ? selectedDays.getLast() : selectedDays.getFirst();
            scrollToDay(day);
        } else {
            // With no selection, the month is read from the list once the pending layout has run,
            // hence the post.
            post(this::refreshVisibleMonth);
        }
    }

    /**
     * The adapter is built when none exists, with the model and controller of that moment;
     * setParameter drops the old one first. Otherwise calls only notify it.
     */
    public void setupAdapter() {
        if (null == adapter) {
            adapter = new SimpleMonthAdapter(getContext(), typedArray, datePickerController,
                calendarDataModel);
            setAdapter(adapter);
        }
        // This runs on both paths, so a kept adapter redraws with whatever the model holds now.
        adapter.notifyDataSetChanged();
    }

    public void configureScrollView() {
        setVerticalScrollBarEnabled(false);
        addOnScrollListener(scrollListener);

        // Set the fading edge as None
        setFadingEdgeLength(0);
    }

    public long scrollOffset;
    public int currentScrollState = 0;
    public int previousScrollState = 0;

    public final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            // Only the latest vertical delta is kept, not a running total.
            DayPickerView.this.scrollOffset = dy;

            previousScrollState = currentScrollState;

            // Every scroll event, however small, recomputes the visible month.
            handleScrollChanged(DayPickerView.this);
        }
    };

    public static void handleScrollChanged(DayPickerView pickerView) {
        pickerView.refreshVisibleMonth();
    }

    public final void refreshVisibleMonth() {
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager == null || calendarDataModel == null) {
            return;
        }
        int first = manager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            // When no item has been laid out yet, the model's start month is reported.
            updateMonthIfChanged(calendarDataModel.yearStart, calendarDataModel.monthStart);
            return;
        }
        // The value is at least 1 px, so with no sticky header the next page takes over only once
        // its top reaches the top row of the list.
        int stickyHeight = Math.max(stickyHeaderHeightPx, 1);
        int next = first + 1;
        View nextView = manager.findViewByPosition(next);
        int positionForTitle = first;
        // Example: with a 48 px header and the next page's top at 40 px, the next month counts as
        // visible; at 60 px the first visible month stays.
        if (nextView != null && nextView.getTop() <= stickyHeight) {
            // 下一月顶部已进入黏贴标题区域，以下一月作为当前显示的月份
            positionForTitle = next;
        }
        int[] ym = getYearMonthForPosition(positionForTitle);
        if (ym != null && ym[0] > 0) {
            updateMonthIfChanged(ym[0], ym[1]);
            updateMonthTitles(ym[0], ym[1], stickyHeight);
        }
    }

    @Nullable
    private LinearLayoutManager getLinearLayoutManager() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) layoutManager;
        }
        return null;
    }

    public final void scrollToDay(CalendarDay day) {
        // Any earlier pending jump is cancelled first, so only the latest target gets the
        // post-layout correction.
        removeLayoutListener();
        if (calendarDataModel == null) {
            return;
        }

        if (null == day) {
            post(this::refreshVisibleMonth);
            return;
        }

        // Counts the months between the model start and the day. Example: monthStart 10 and a day
        // one year later in month 2 give 12 + 2 - 10 = 4.
        int position = (day.year - calendarDataModel.yearStart) * 12
            + day.month - calendarDataModel.monthStart;
        // Days before the start month have no page, so the list stays put and only the reported
        // month is recomputed.
        if (position < 0) {
            post(this::refreshVisibleMonth);
            return;
        }

        // The header is updated before scrolling so it shows the target month at once.
        applyVisibleMonth(day.year, day.month);
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager != null) {
            manager.scrollToPositionWithOffset(position, 0);
        }

        // The first scroll may land before the pages are measured, so onLayoutForDay checks the
        // position again after the next layout.
        globalLayoutListener = () -> onLayoutForDay(position, day);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 布局完成回调方法，滑动到指定日期位置
     */
    public final void onLayoutForDay(int position, CalendarDay day) {
        // The listener is removed first so the correction runs once per jump, not on every later
        // layout.
        removeLayoutListener();

        scrollToMonth(position, day.year, day.month);
    }

    public final void scrollToMonth(int position, int year, int month) {
        LinearLayoutManager manager = getLinearLayoutManager();
        if (manager == null) {
            applyVisibleMonth(year, month);
            return;
        }
        int firstVisible = manager.findFirstVisibleItemPosition();
        // If the target is already at the top, only the header and titles are refreshed.
        if (firstVisible == position) {
            applyVisibleMonth(year, month);
            return;
        }
        manager.scrollToPositionWithOffset(position, 0);
        // Posted so the titles are updated after the second scroll has laid out the child views.
        post(() -> onScrollToMonthDone(year, month));
    }

    public final void onScrollToMonthDone(int year, int month) {
        applyVisibleMonth(year, month);
    }

    public final void applyVisibleMonth(int year, int month) {
        // Reset so the listener fires even when the month matches the last one reported.
        visibleYear = -1;
        visibleMonth = -1;
        updateMonthIfChanged(year, month);
        int stickyHeight = Math.max(stickyHeaderHeightPx, 1);
        updateMonthTitles(year, month, stickyHeight);
    }

    public final void updateMonthIfChanged(int year, int month) {
        if (year == visibleYear && month == visibleMonth) {
            return;
        }
        visibleYear = year;
        visibleMonth = month;
        if (visibleMonthChangedListener != null) {
            visibleMonthChangedListener.onVisibleMonthChanged(year, month);
        }
    }

    @Nullable
    public final int[] getYearMonthForPosition(int position) {
        if (calendarDataModel == null || position < 0) {
            return null;
        }
        int monthIndex = calendarDataModel.monthStart + position;
        // Example: monthStart 10 and position 3 give monthIndex 13, so year is yearStart + 1 and
        // month is 1; months run from 0 to 11.
        int year = calendarDataModel.yearStart + (monthIndex / 12);
        int month = monthIndex % 12;
        return new int[]{year, month};
    }

    public final void updateMonthTitles(int year, int month, int stickyHeight) {
        // Tests the raw header height, not the clamped value, so with no sticky header every page
        // keeps its title.
        if (year <= 0 || stickyHeaderHeightPx <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthView) {
                MonthView monthView = (MonthView) child;
                // Only the target month's page loses its title, and only while its top is above
                // the header's bottom edge; every other page gets its title back.
                boolean hideTitle = monthView.getYear() == year
                    && monthView.getMonth() == month
                    && monthView.getTop() < stickyHeight;
                monthView.setHideMonthTitle(hideTitle);
            }
        }
    }

    public final void removeLayoutListener() {
        if (null == globalLayoutListener) {
            return;
        }
        ViewTreeObserver vto = getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws, so in that case the
        // listener is only cleared from the field.
        if (vto.isAlive()) {
            vto.removeOnGlobalLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = null;
    }
}
