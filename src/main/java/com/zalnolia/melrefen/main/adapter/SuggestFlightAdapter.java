package com.zalnolia.melrefen.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.repo.response.SuggestFlightResponse;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.TicketBookIndexInfo;
import com.zalnolia.melrefen.common.PageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Flights suggested to a user with no trip: route, departure date and time, flight number and
 * price. A tap opens the booking search for that route (one adult, one way).
 */
public class SuggestFlightAdapter extends RecyclerView.Adapter<SuggestFlightAdapter.Holder> {

    private final Context context;
    private List<SuggestFlightResponse.SuggestFlight> flights;

    public SuggestFlightAdapter(Context context, List<SuggestFlightResponse.SuggestFlight> flights) {
        this.context = context;
        this.flights = flights != null ? flights : new ArrayList<SuggestFlightResponse.SuggestFlight>();
    }

    public void setFlights(List<SuggestFlightResponse.SuggestFlight> flights) {
        this.flights = flights != null ? flights : new ArrayList<SuggestFlightResponse.SuggestFlight>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.flight__index__suggest_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SuggestFlightResponse.SuggestFlight flight = flights.get(position);
        holder.route.setText(flight.orgName + " - " + flight.dstName);
        holder.time.setText(join(flight.depDate, flight.depTime, flight.flightNo));
        holder.price.setText(TextUtils.isEmpty(flight.price) ? "" : context.getString(R.string.flight__index__suggest_price, flight.price));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketBookIndexInfo info = new TicketBookIndexInfo();
                info.adultNum = "1";
                info.childNum = "0";
                info.babyNum = "0";
                info.depCode = flight.orgCode;
                info.dstCode = flight.dstCode;
                info.startTime = flight.depDate;
                info.tripType = "1";
                info.bookType = "1";
                PageRouter.open(context, PageRouter.BOOK_SELECTOR, GsonWrap.toJsonWithOptions(info, false));
            }
        });
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    @Override
    public int getItemCount() {
        return flights.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView route;
        final TextView time;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            route = itemView.findViewById(R.id.tv_suggest_route);
            time = itemView.findViewById(R.id.tv_suggest_time);
            price = itemView.findViewById(R.id.tv_suggest_price);
        }
    }
}
