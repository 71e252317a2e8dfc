/*
 * Draws one leg of a multi-trip booking as a list row. onCreateViewHolder inflates the row layout.
 * onBindViewHolder writes the leg number, date, weekday, departure time, route and an optional
 * baggage note. The ViewHolder gets most views through ButterKnife and finds the baggage view by
 * ID. MultiFlightCard registers this binder for its BookFlightMsgInfo items.
 */
package com.melrefen.airlines.ui.flight.book;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.melrefen.airlines.domain.book.BookAirportDisplay;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class MultiTripItemViewBinder extends ItemViewBinder<BookFlightMsgInfo, MultiTripItemViewBinder.ViewHolder> {

    /**
     * Builds the route label as the start airport, a hyphen, then the end airport, each formatted
     * by BookAirportDisplay.
     */
    public final String getRouteText(BookFlightMsgInfo info) {
        String routeFormat = "%s-%s";
        String startCode = BookAirportDisplay.formatStartAirport(info);
        String endCode = BookAirportDisplay.formatEndAirport(info);
        return String.format(routeFormat, startCode, endCode);
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_multitrip_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MultiTripItemViewBinder.ViewHolder holder, BookFlightMsgInfo info) {
        // Leg numbers are 1-based from the row's layout position, so the first row shows 1 and the
        // third shows 3.
        holder.mIndexView.setText(String.valueOf((holder.getLayoutPosition() + 1)));

        String wsDate = info.getFlightDate(); // yyyy-MM-dd
        String startTime = info.getStartTime();
        // The date string is parsed only to find its weekday; the date text itself is shown as
        // received.
        Date parseDateW = DateUtil.parseDateWithPattern(wsDate, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDateW);
        String xqw = CalendarUtils.getChineseWeekday(calendar);
        holder.dateView.setText(wsDate);
        holder.weekView.setText(xqw);
        holder.mFlightTimeView.setText(startTime);
        holder.mFlightAirportView.setText(getRouteText(info));

        String extraMsgStr = info.getBaggageTip();
        // A tip that is null, empty or whitespace-only hides the view; otherwise the untrimmed
        // text is shown.
        if (extraMsgStr != null && !TextUtils.isEmpty(extraMsgStr.trim())) {
            holder.baggageView.setText(extraMsgStr);
            holder.baggageView.setVisibility(View.VISIBLE);
        } else {
            // Clearing and hiding resets a recycled row that showed a tip for an earlier leg.
            holder.baggageView.setText("");
            holder.baggageView.setVisibility(View.GONE);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.indexView)
        TextView mIndexView;
        public TextView baggageView; // 行李描述
        @BindView(R.id.dateView)
        TextView dateView; // 航班日期

        @BindView(R.id.weekView)
        TextView weekView; // 星期几

        @BindView(R.id.flightTimeView)
        TextView mFlightTimeView;
        @BindView(R.id.flightAirportView)
        TextView mFlightAirportView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Found by ID outside the annotated bindings, so it is null if the layout has no view
            // with this ID.
            baggageView = itemView.findViewById(R.id.extraMsgView);
        }
    }
}
