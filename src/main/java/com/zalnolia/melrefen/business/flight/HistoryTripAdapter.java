package com.zalnolia.melrefen.business.flight;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrefen.airlines.repo.response.HistoryTripResponse;
import com.zalnolia.melrefen.R;

import java.util.List;

/**
 * List adapter for the trip history page: one row per flown leg (date, flight, departure and
 * arrival, ticket status). Tapping a row opens its detail; its book button books the same route
 * again. Both go through {@link #callback}, which the page sets after each load.
 */
public class HistoryTripAdapter extends BaseAdapter {

    /** What the page does with a row: rebook its route or open its detail. */
    public interface AdapterCallback {
        void onBookClick(HistoryTripResponse.Trip sourceTrip);

        void onDetailClick(HistoryTripResponse.Trip sourceTrip);
    }

    public AdapterCallback callback;

    private List<HistoryTripResponse.Trip> trips;
    private final Context context;
    private final Activity activity;

    public HistoryTripAdapter(List<HistoryTripResponse.Trip> trips, Context context, Activity activity) {
        this.trips = trips;
        this.context = context;
        this.activity = activity;
    }

    public void setData(List<HistoryTripResponse.Trip> trips) {
        this.trips = trips;
    }

    @Override
    public int getCount() {
        return trips == null ? 0 : trips.size();
    }

    @Override
    public HistoryTripResponse.Trip getItem(int position) {
        return trips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.flight__index__history_item, parent, false);
        }
        final HistoryTripResponse.Trip trip = trips.get(position);
        ((TextView) view.findViewById(R.id.tv_history_date)).setText(trip.orgDate);
        ((TextView) view.findViewById(R.id.tv_history_flight_no)).setText(trip.flightNo);
        ((TextView) view.findViewById(R.id.tv_history_status)).setText(trip.tktStatusText);
        ((TextView) view.findViewById(R.id.tv_history_org_time)).setText(trip.orgTime);
        ((TextView) view.findViewById(R.id.tv_history_org_name)).setText(join(trip.orgName, trip.orgTerminal));
        // A flight landing on a later day shows the day count after the arrival time, e.g. 00:40+1.
        ((TextView) view.findViewById(R.id.tv_history_dst_time)).setText(
                TextUtils.isEmpty(trip.acrossDay) ? trip.dstTime : trip.dstTime + "+" + trip.acrossDay);
        ((TextView) view.findViewById(R.id.tv_history_dst_name)).setText(join(trip.dstName, trip.dstTerminal));
        ((TextView) view.findViewById(R.id.tv_history_duration)).setText(trip.durationText);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDetailClick(trip);
                }
            }
        });
        view.findViewById(R.id.tv_history_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBookClick(trip);
                }
            }
        });
        return view;
    }

    /** The airport name followed by its terminal, when there is one. */
    private static String join(String name, String terminal) {
        return TextUtils.isEmpty(terminal) ? name : name + " " + terminal;
    }
}
