/*
 * Renders one trip of a multi-trip order as a RecyclerView row under the MultiType ItemViewBinder
 * contract. onCreateViewHolder inflates the row layout, and the ViewHolder binds its TextViews
 * through ButterKnife. onBindViewHolder then fills those views from a ViewTripItem with the row
 * number, the reformatted departure date, a weekday label, the departure time and the
 * departure-arrival place pair.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.calendar.CalendarUtils;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.ui_model.ViewTripItem;
import com.zalnolia.hnairlib.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public final class MultiTripItemViewBinder extends ItemViewBinder<ViewTripItem, MultiTripItemViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ViewTripItem item) {
        // getLayoutPosition is zero-based, so the first row shows "1".
        holder.mIndexView.setText(String.valueOf(holder.getLayoutPosition() + 1));
        String date = item.getDepDate();
        String time = item.getDepTime();
        // The departure date must be in yyyy-MM-dd form. It is parsed into a Date for the weekday
        // lookup and, separately, reformatted to MM-dd for display.
        Date calenderDate = DateUtils.parseDate(date, "yyyy-MM-dd");
        String dateViewStr = DateUtils.convertDateFormat(date, "yyyy-MM-dd", "MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calenderDate);
        // The Calendar set from the parsed date supplies the weekday label.
        String weekStr = CalendarUtils.getChineseWeekday(calendar);
        holder.dateView.setText(dateViewStr);
        holder.weekView.setText(weekStr);
        holder.mFlightTimeView.setText(time);
        // For example, places "A" and "B" are shown as "A-B".
        holder.mFlightAirportView.setText(String.format("%s-%s", item.getDepPlace(), item.getArrPlace()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemVIew = inflater.inflate(R.layout.view_multitrip_item, parent, false);
        return new ViewHolder(itemVIew);
    }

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

        public ViewHolder(View itemView) {
            super(itemView);
            // This fills the @BindView fields through the generated binding class, which makes
            // them usable before onBindViewHolder runs. The returned Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

}
