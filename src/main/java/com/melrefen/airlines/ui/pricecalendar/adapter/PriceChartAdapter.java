/*
 * Shows a horizontally scrolling price bar chart with one column per day, built from the
 * day-to-price entries of a CalendarDataModel. bindModel takes the model's first selected day and
 * starts loadPriceData, which sorts the entries on an io thread and passes them to
 * createPriceObservable. That step fills the gaps into a run of consecutive days, giving missing
 * days price "0", and records the highest price plus the selected day's price and index. The list
 * arrives on the main thread, replaces dayInfos and refreshes the list. onBindViewHolder then
 * gives each PriceBarChartColumn maxPrice and selectedPrice and highlights the column at
 * selectedPosition.
 */
package com.melrefen.airlines.ui.pricecalendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.calendar.CalendarDataModel;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.calendar.DayInfo;
import com.melrefen.airlines.calendar.SimpleMonthAdapter;
import com.melrefen.airlines.ui.pricecalendar.view.PriceBarChartColumn;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PriceChartAdapter extends RecyclerView.Adapter<PriceChartAdapter.ViewHolder> {

    /**
     * Sorted, gap-filled days shown as columns; null until the first load delivers, which is why
     * getItemCount reports zero before then.
     */
    private List<DayInfo> dayInfos;

    private SimpleMonthAdapter.CalendarDay selectedDay;

    /**
     * Index in dayInfos of the highlighted column, set by the load and moved by clicks.
     */
    private int selectedPosition;

    /**
     * Largest price seen, used by every column as its bar scale; it is only ever raised, so it
     * keeps growing across repeated bindModel calls.
     */
    private int maxPrice = 0;

    /**
     * Price of the selected day, drawn by every column as a horizontal reference line.
     */
    private int selectedPrice = 0;

    private final Context context;
    private OnItemClickListener itemClickListener;

    private CalendarDataModel calendarModel;

    public PriceChartAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void bindModel(CalendarDataModel model) {
        this.calendarModel = model;
        // selectedDays must hold at least one day; this first entry is what each loaded day is
        // compared against.
        selectedDay = model.selectedDays.getFirst();
        loadPriceData(model);
    }

    private void loadPriceData(CalendarDataModel model) {
        List<DayInfo> existDayInfos = new ArrayList<>(model.dayInfoMap.values());
        // With no entries the load stops here, leaving dayInfos and the chart unchanged.
        if (existDayInfos.size() == 0) {
            return;
        }
        // Sorting and gap-filling run on the io scheduler; toSortedList uses DayInfo's natural
        // order, and the code below treats the first sorted element as the start of the range.
        Observable.from(existDayInfos)
                .subscribeOn(Schedulers.io())
                .toSortedList()
                .flatMap(new Func1<List<DayInfo>, Observable<List<DayInfo>>>() {
                    @Override
                    public Observable<List<DayInfo>> call(List<DayInfo> sortedList) {
                        return createPriceObservable(sortedList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DayInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<DayInfo> newDayInfos) {
                        // The new list replaces the old one wholesale, and the full refresh
                        // redraws every column with the maxPrice and selectedPrice set during the
                        // load.
                        dayInfos = newDayInfos;
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Emits one list that starts at the first sorted entry and holds each following day up to, but
     * not including, the same day one year later; entries found for a day supply its price.
     */
    private Observable createPriceObservable(final List<DayInfo> existDayInfos) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<List<DayInfo>>() {
            @Override
            public void call(Subscriber<? super List<DayInfo>> subscriber) {

                int dayinfoSize = existDayInfos.size();
                DayInfo firstData = existDayInfos.get(0);

                // A single entry is emitted as is, and maxPrice, selectedPrice and
                // selectedPosition are left untouched in this case.
                if (dayinfoSize == 1) {
                    List<DayInfo> onlyOne = new ArrayList<>();
                    onlyOne.add(firstData);
                    subscriber.onNext(onlyOne);
                    return;
                }

                if (dayinfoSize < 2) {
                    return;
                }

                DayInfo lastData = existDayInfos.get(dayinfoSize - 1);
                List<DayInfo> completeDays = null;
                try {
                    Calendar firstAscending = CalendarUtils
                            .parseCompactDate(firstData.day);
                    Calendar lastAscending = CalendarUtils
                            .parseCompactDate(firstData.day);

                    // The end bound is the first day plus one year; the loop below breaks on
                    // reaching it, so that day itself is never added.
                    lastAscending.add(Calendar.YEAR, 1);

                    completeDays = new ArrayList<>();
                    completeDays.add(firstData);

                    if (!firstAscending.after(lastAscending) && firstAscending.compareTo(lastAscending) <= 0) {

                        // Where the search for the next matching entry starts; since both the
                        // generated days and the entries ascend, each match moves it forward and
                        // earlier entries are not rescanned.
                        int existIndex = 1;

                        while (true) {
                            DayInfo dayInfo = new DayInfo();
                            // Stepping before the end check means the first day, already added, is
                            // not produced twice.
                            firstAscending.add(Calendar.DATE, 1);

                            if (firstAscending.compareTo(lastAscending) == 0) {
                                break;
                            }
                            dayInfo.day = CalendarUtils.formatCompactDate(firstAscending.getTime());
                            // A day with no entry keeps price "0", which the column renders as "¥
                            // ---".
                            dayInfo.price = "0";

                            //Just assume the not exist days is begin from the first obj of ascending
                            for (int i = existIndex; i < dayinfoSize; i++) {
                                DayInfo existInfo = existDayInfos.get(i);
                                // Days match as text, so an entry is found only when its day
                                // string has the same compact form that formatCompactDate
                                // produces.
                                if (dayInfo.day.equalsIgnoreCase(existInfo.day)) {
                                    dayInfo.price = existInfo.price;
                                    existIndex++;
                                    break;
                                }
                            }

                            completeDays.add(dayInfo);
                        }
                    }
                } catch (Exception ignore) {

                }

                // A second pass over the finished list finds the scale and the selected column
                // before the list is emitted, so both are ready when binding begins.
                int size = completeDays.size();
                for (int ii = 0; ii < size; ii++) {
                    DayInfo dayInfo = completeDays.get(ii);

                    int price = Integer.parseInt(dayInfo.price);
                    if (price > maxPrice) {
                        maxPrice = price;
                    }
                    Calendar calendar = CalendarUtils.parseCompactDate(dayInfo.day);
                    // When a day equals the selected day, both its price and its index are
                    // recorded; if none matches, the values from an earlier load remain.
                    if (selectedDay.equals(new SimpleMonthAdapter.CalendarDay(calendar))) {
                        selectedPrice = Integer.parseInt(dayInfo.price);
                        selectedPosition = ii;
                    }
                }

                subscriber.onNext(completeDays);
            }

        });

    }

    @Override
    public int getItemCount() {
        return dayInfos != null ? dayInfos.size() : 0;
    }

    public DayInfo getDayInfo(int position) {
        return dayInfos.get(position);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public PriceChartAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                           int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ticket_book__item_price_recycler_view, viewGroup, false);

        return createViewHolder(v);
    }

    private ViewHolder createViewHolder(View itemView) {
        // Each column gets a seventh of the screen width minus 5 px, so about seven days fit on
        // screen; a 1080 px screen gives (int)(154.28) - 5 = 149 px.
        int screenWidth = (int) (DensityUtil.getScreenWidth(context) / 7.0f) - 5;
        itemView.setLayoutParams(new RecyclerView.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PriceChartAdapter.ViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int j) {

        DayInfo dayInfo = dayInfos.get(j);

        // The scale must be set before setPrice, because setPrice turns both prices into ratios of
        // maxPrice right away.
        viewHolder.barChart.setMaxPrice(maxPrice);


        int price = Integer.parseInt(dayInfo.price);

        viewHolder.barChart.setPrice(price, selectedPrice);
        if (selectedPosition == j) {
            viewHolder.priceDateView.setBackgroundResource(R.drawable.ticket_book__price_chart_pressed_round_btn);
            viewHolder.dateText.setTextColor(Color.WHITE);
            viewHolder.weekText.setTextColor(Color.WHITE);
            viewHolder.barChart.setSelected(true);
        } else {
            viewHolder.priceDateView.setBackgroundColor(Color.WHITE);
            viewHolder.dateText.setTextColor(context.getResources().getColor(R.color.date_select__price_week_color_text));
            viewHolder.weekText.setTextColor(context.getResources().getColor(R.color.date_select__price_week_color_text));
            viewHolder.barChart.setSelected(false);
        }
        // Kept final so the click listener can hand this day to onDateClick.
        final Calendar calendar = CalendarUtils.parseCompactDate(dayInfo.day);
        viewHolder.dateText.setText(String.valueOf(calendar.get(Calendar.DATE)));
        viewHolder.weekText.setText(CalendarUtils.getWeekdayName(calendar));


        viewHolder.priceItemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selection moves only when a listener is set; selectedPrice is not changed, so
                // the reference line stays at the price found during the load.
                if (null != itemClickListener) {
                    selectedPosition = j;
                    // A full refresh re-binds every column, clearing the old highlight and drawing
                    // the new one.
                    notifyDataSetChanged();
                    itemClickListener.onDateClick(calendar);

                }

            }
        });
    }


    /**
     * Receives the clicked day after the highlight has already moved to it.
     */
    public interface OnItemClickListener {
        public void onDateClick(Calendar c);
    }

    // Provide a reference to the type of views that you are using (custom
    // ViewHolder)
    public class ViewHolder extends RecyclerView.ViewHolder {

        public View priceItemView;
        public PriceBarChartColumn barChart;
        public TextView weekText;
        public TextView dateText;
        public View priceDateView;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            priceItemView = itemView.findViewById(R.id.priceItemView);
            barChart = itemView.findViewById(R.id.barChart);
            weekText = itemView.findViewById(R.id.week);
            dateText = itemView.findViewById(R.id.date);
            priceDateView = itemView.findViewById(R.id.priceDateView);

        }
    }
}
