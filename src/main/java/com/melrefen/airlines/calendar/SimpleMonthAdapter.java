/*
 * Shows a scrolling run of month views for a date picker and keeps a start/end date selection. The
 * constructor fills missing values in the shared CalendarDataModel. Each bound position is turned
 * into a year and month, which are passed to a MonthView in a parameter map. A tap goes from
 * MonthView through onDayClick to selectDay, which updates the shared SelectedDays, redraws every
 * month and then tells the controller. CalendarDay is a year, zero-based month and day ordered by
 * those fields, and SelectedDays holds the first and last pick.
 */
package com.melrefen.airlines.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnolia.hnairlib.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthViewHolder> implements
		MonthView.OnDayClickListener {
	protected static final int DEFAULT_NUM_MONTHS = 12;
	protected static final int MONTHS_IN_YEAR = 12;
	private final Context context;
	private final DatePickerController controller;
	private final TypedArray typedArray;
	private CalendarDataModel dataModel;

	private SelectedDays<CalendarDay> selectedDays;
	private Calendar calendar;


	public SimpleMonthAdapter(Context context, TypedArray typedArray, DatePickerController controller,
	                          CalendarDataModel dataModel) {
		super();
		this.context = context;
		this.typedArray = typedArray;
		this.controller = controller;
		this.dataModel = dataModel;

		initDefaults();

	}

	/**
	 * Any unset value in the model is replaced: the current year and month, and 12 months.
	 * selectedDays points at the model's own instance, so changes made here are seen by every
	 * MonthView that holds the same model.
	 */
	private void initDefaults() {
		calendar = Calendar.getInstance();
		if (dataModel.selectedDays == null) {
			dataModel.selectedDays = new SelectedDays<>();
		}
		if (dataModel.yearStart <= 0) {
			dataModel.yearStart = calendar.get(Calendar.YEAR);
		}
		if (dataModel.monthStart < 0) {
			dataModel.monthStart = calendar.get(Calendar.MONTH);
		}
		if (dataModel.monthCount <= 0) {
			dataModel.monthCount = DEFAULT_NUM_MONTHS;
		}
		selectedDays = dataModel.selectedDays;
	}

	@Override
	public void onBindViewHolder(MonthViewHolder holder, int position) {
		final MonthView v = holder.monthView;
		final HashMap<String, Object> drawingParams = new HashMap<>();

		// Worked example: monthStart 10 and position 3 give month (10+3)%12 = 1 and year 3/12 +
		// yearStart + 13/12 = yearStart + 1, so the list rolls over into the next year.
		final int month = (dataModel.monthStart + (position % MONTHS_IN_YEAR)) % MONTHS_IN_YEAR;
		final int year = position / MONTHS_IN_YEAR + dataModel.yearStart + ((dataModel.monthStart + (position % MONTHS_IN_YEAR)) / MONTHS_IN_YEAR);

		drawingParams.put("selected_begin_date", selectedDays.getFirst());
		drawingParams.put("selected_last_date", selectedDays.getLast());
		drawingParams.put("min_selectable_date", dataModel.minDate);
		drawingParams.put("max_selectable_date", dataModel.maxDate);
		drawingParams.put("year", year);
		drawingParams.put("month", month);
		// The value is true only while the start date is being picked.
		drawingParams.put("prev_start_day_enabled", !dataModel.isSelectEndDate);
		drawingParams.put("prev_start_day_showPrice", dataModel.isShowPrice);
		drawingParams.put("is_cash", dataModel.isCash);
		drawingParams.put("restival_data", dataModel.festivalMap);
		v.setMonthParams(drawingParams);
		v.invalidate();

	}

	@Override
	public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every MonthView shares the adapter's typedArray and dataModel.
		MonthView monthView = new MonthView(context,
				typedArray,dataModel);
		return new MonthViewHolder(monthView, this);
	}

	/**
	 * The controller's onDateSelected runs after updateSelection returns, including when an end
	 * date was rejected and onSelectionFailed was already sent.
	 */
	protected void selectDay(CalendarDay day) {
		/**
		 * 设置选择的日期
		 */
		updateSelection(day);
		if (controller != null) {
			controller.onDateSelected(day);
		}

	}

	/**
	 * 选择日期，考虑几种情况
	 * @param day
	 */
	public void updateSelection(CalendarDay day)
	{
		day.toString();
		/**
		 * 单程
		 */
		if (!dataModel.isRoundTrip) {
			// One-way trip: each tap replaces the start date and clears any end date.
			selectedDays.setFirst(day);
			selectedDays.setLast(null);
		}else {
			/**
			 * 往返
			 */

			if (dataModel.isSelectEndDate && selectedDays.getFirst()!=null){
				/**
				 * 返程时间不能早于去程时间
				 */
				if (day.getDate().before(selectedDays.getFirst().getDate()))
				{

					// If the end date falls before the start date, the controller is told
					// END_MT_START and the selection is left as it was, with no redraw. Both Dates
					// are at midnight, so an end date on the same day as the start is accepted.
					if (controller != null) {
						controller.onSelectionFailed(DatePickerController.FailEven.END_MT_START);
					}
					return;
				}
				selectedDays.setLast(day);
			}else{
				/**
				 * 选择出发时间
				 */
					selectedDays.setFirst(day);
					// Reached on a round trip when no end date is being picked or no start date
					// exists yet. The tap starts a new range.
					selectedDays.setLast(null);
			}
		}
		// All items are redrawn because the range can span several month views.
		notifyDataSetChanged();
	}

	@Override
	public void onDayClick(MonthView view, CalendarDay day) {
		if (day != null) {
			selectDay(day);
		}
	}

	@Override
	public int getItemCount() {
		// After initDefaults this is always positive.
		return this.dataModel.monthCount;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class MonthViewHolder extends RecyclerView.ViewHolder {

		final MonthView monthView;

		public MonthViewHolder(View itemView, MonthView.OnDayClickListener listener) {
			super(itemView);
			this.monthView = (MonthView) itemView;
			// The month view fills its parent in both directions.
			this.monthView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT));
			this.monthView.setClickable(true);
			this.monthView.setOnDayClickListener(listener);
		}

	}

	/**
	 * month is zero-based, as in Calendar. The calendar field is created lazily and reused by
	 * getCalendar and getDate.
	 */
	public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
		private static final long serialVersionUID = -5456695978688356202L;
		private Calendar calendar;
		public int year;
		public int month;
		public int day;
		public String tag;

		/**
		 * 设置当前时间
		 */
		public CalendarDay() {
			setTimeMillis(System.currentTimeMillis());
		}

		public CalendarDay(int year, int month, int day) {
			setDay(year, month, day);
		}

		public CalendarDay(long timeMillis) {
			setTimeMillis(timeMillis);
		}

		/**
		 * The given Calendar is not kept. getCalendar creates its own instance when first called.
		 */
		public CalendarDay(Calendar calendar) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}

		public CalendarDay(Calendar calendar, String tag) {
			this.year = calendar.get(Calendar.YEAR);
			this.month = calendar.get(Calendar.MONTH);
			this.day = calendar.get(Calendar.DAY_OF_MONTH);
			this.tag = tag;
		}

		private void setTimeMillis(long timeInMillis) {
			if (calendar == null) {
				calendar = Calendar.getInstance();
			}
			calendar.setTimeInMillis(timeInMillis);
			month = calendar.get(Calendar.MONTH);
			year = calendar.get(Calendar.YEAR);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}

		public boolean after(Object day) {
			// compareTo returns only -1, 0 or 1, so the check against 1 holds. A non-CalendarDay
			// argument gives false.
			return (day instanceof CalendarDay) && compareTo((CalendarDay) day) == 1;
		}

		public boolean before(Object day) {
			return (day instanceof CalendarDay) && compareTo((CalendarDay) day) == -1;
		}

		@Override
		public boolean equals(Object day) {

			// Two days are equal when year, month and day match. tag is ignored.
			return (day instanceof CalendarDay) && compareTo((CalendarDay) day) == 0;
		}

		public Calendar getCalendar() {
			if (calendar == null) {
				calendar = Calendar.getInstance();
			}
			// clear() zeroes the time fields, so the result is midnight in the default time zone.
			// The same instance is returned on each call, so a Calendar obtained earlier changes
			// with it.
			calendar.clear();
			calendar.set(year, month, day);
			return calendar;
		}

		public Date getDate() {
			this.calendar = getCalendar();
			return calendar.getTime();
		}

		public void set(CalendarDay calendarDay) {
			year = calendarDay.year;
			month = calendarDay.month;
			day = calendarDay.day;
		}

		public void setCalendar(Calendar calendar) {
			year = calendar.get(Calendar.YEAR);
			month = calendar.get(Calendar.MONTH);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}

		/**
		 * 设置时间
		 * 
		 * @param year
		 *            2015
		 * @param month
		 *            0-11月
		 * @param day
		 *            1-31
		 */
		public void setDay(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		@Override
		public String toString() {
			return "{ year: " + year + ", month: " + month + ", day: " + day + " }";
		}

		@Override
		public int compareTo(CalendarDay calendarDay) {
            // A null argument throws IllegalArgumentException.
            if (calendarDay == null) {
                throw new IllegalArgumentException("被比较的日期不能是null");
            }
			if (year != calendarDay.year) {
				// Only the sign is kept: year 2015 against 2016 gives -1.
				return year - calendarDay.year < 0 ? -1 : 1;
			} else if (month != calendarDay.month) {
				return month - calendarDay.month < 0 ? -1 : 1;
			} else if (day != calendarDay.day) {
				return day - calendarDay.day < 0 ? -1 : 1;
			}
			return 0;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		/**
		 * The key is built from getDate, so it depends only on year, month and day, not on tag.
		 */
		public String toKey() {
			return DateUtils.formatDate(getDate());
		}

		public String toMMddKey() {
			return DateUtils.formatMMdd(getDate());
		}
	}

	/**
	 * In the adapter, first is the start date and last is the end date, or null when none is
	 * chosen.
	 */
	public static class SelectedDays<K> implements Serializable {
		private static final long serialVersionUID = 3942549765282708376L;
		private K first;
		private K last;

		public SelectedDays() {
		}

		public SelectedDays(K first, K last) {
			this.first = first;
			this.last = last;
		}

		public K getFirst() {
			return first;
		}

		public K getLast() {
			return last;
		}

		public void setFirst(K first) {
			this.first = first;
		}

		public void setLast(K last) {
			this.last = last;
		}
	}
}
