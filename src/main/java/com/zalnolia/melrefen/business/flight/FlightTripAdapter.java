package com.zalnolia.melrefen.business.flight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;

import java.util.List;

/**
 * List adapter for the coming trips page: one row per flight of the trips (date, flight number,
 * departure and arrival, traveller, ticket state). Tapping a row hands its trip to
 * {@link #clickListener}.
 */
public class FlightTripAdapter extends BaseAdapter {

    /** Told which trip's row was tapped. */
    public interface FlightTripClickListener {
        void setClickInterceptor(IncomingTripModel.FlightTrip trip);
    }

    public FlightTripClickListener clickListener;

    private List<IncomingTripModel.FlightTrip> flightTrips;
    private final Context context;

    public FlightTripAdapter(List<IncomingTripModel.FlightTrip> flightTrips, Context context) {
        this.flightTrips = flightTrips;
        this.context = context;
    }

    public void updateData(List<IncomingTripModel.FlightTrip> flightTrips) {
        this.flightTrips = flightTrips;
    }

    @Override
    public int getCount() {
        return flightTrips == null ? 0 : flightTrips.size();
    }

    @Override
    public IncomingTripModel.FlightTrip getItem(int position) {
        return flightTrips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.flight__index__trip_item, parent, false);
        }
        final IncomingTripModel.FlightTrip trip = flightTrips.get(position);
        ((TextView) view.findViewById(R.id.tv_trip_date)).setText(
                TextUtils.isEmpty(trip.weekDay) ? trip.longDate : trip.longDate + " " + trip.weekDay);
        ((TextView) view.findViewById(R.id.tv_trip_flight_no)).setText(trip.flightNo);
        // A past trip (from the history page) carries its departure time in formattedDate.
        ((TextView) view.findViewById(R.id.tv_trip_dep_time)).setText(
                TextUtils.isEmpty(trip.departureTime) ? trip.formattedDate : trip.departureTime);
        ((TextView) view.findViewById(R.id.tv_trip_dep_name)).setText(trip.departureName);
        ((TextView) view.findViewById(R.id.tv_trip_arr_time)).setText(trip.dstTime);
        ((TextView) view.findViewById(R.id.tv_trip_arr_name)).setText(trip.arrivalName);
        ((TextView) view.findViewById(R.id.tv_trip_passenger)).setText(trip.passengerNameCn);
        // A past trip carries its ticket status text in extraCode instead of ticketState.
        ((TextView) view.findViewById(R.id.tv_trip_state)).setText(
                TextUtils.isEmpty(trip.ticketState) ? trip.extraCode : trip.ticketState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.setClickInterceptor(trip);
                }
            }
        });
        return view;
    }
}
