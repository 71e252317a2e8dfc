/*
 * Renders one leg of a multi-trip booking as a RecyclerView row for a MultiType adapter.
 * onCreateViewHolder inflates the row layout, and the ViewHolder binds its five TextViews through
 * ButterKnife. onBindViewHolder then fills them from a BookFlightMsgInfo with a running number,
 * the date without its year, the weekday name, the start time and the city pair.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookFlightMsgInfo;
import com.zalnolia.hnairlib.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public final class MultiTripItemViewBinder extends ItemViewBinder<BookFlightMsgInfo, MultiTripItemViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.indexView)
        TextView mIndexView;
        @BindView(R.id.dateView)
        TextView dateView;
        @BindView(R.id.weekView)
        TextView weekView;
        @BindView(R.id.flightTimeView)
        TextView mFlightTimeView;
        @BindView(R.id.flightAirportView)
        TextView mFlightAirportView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override // com.drakeet.multitype.ItemViewBinder
    public final ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false keeps the inflated row unattached, because RecyclerView adds it to the
        // parent itself.
        View inflate = layoutInflater.inflate(R.layout.view_multitrip_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override // com.drakeet.multitype.ItemViewBinder
    public final void onBindViewHolder(ViewHolder viewHolder, BookFlightMsgInfo bookFlightMsgInfo) {
        ViewHolder holder = viewHolder;
        BookFlightMsgInfo info = bookFlightMsgInfo;
        // The number shown is the 1-based layout position, so the third row, at position 2, reads
        // 3.
        holder.mIndexView.setText(String.valueOf(holder.getLayoutPosition() + 1));
        String flightDate = info.getFlightDate();
        String startTime = info.getStartTime();
        // The flight date is expected as yyyy-MM-dd. It is parsed once for the weekday and
        // reformatted separately to MM-dd, which drops the year.
        Date date = DateUtils.parse(flightDate, "yyyy-MM-dd");
        String dateText = DateUtils.reformat(flightDate, "yyyy-MM-dd", "MM-dd");
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        String weekText = CalendarUtils.getWeekdayName(instance);
        holder.dateView.setText(dateText);
        holder.weekView.setText(weekText);
        holder.mFlightTimeView.setText(startTime);
        // For start city A and end city B the line reads A-B.
        holder.mFlightAirportView.setText(String.format("%s-%s", info.getStartCity(), info.getEndCity()));
    }
}
