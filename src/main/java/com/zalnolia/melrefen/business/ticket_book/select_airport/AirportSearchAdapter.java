package com.zalnolia.melrefen.business.ticket_book.select_airport;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.repo.response.QueryAirportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results of the airport picker: one row per airport that matches the typed text. A tap
 * hands the airport to the host when it listens (AirportListAdapter.OnAirportSelectListener).
 */
public class AirportSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<QueryAirportInfo.AirportInfo> airports = new ArrayList<>();

    public AirportSearchAdapter(final Context context, ListView listView, List<QueryAirportInfo.AirportInfo> airports) {
        this.context = context;
        if (airports != null) {
            this.airports.addAll(airports);
        }
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (context instanceof AirportListAdapter.OnAirportSelectListener) {
                        ((AirportListAdapter.OnAirportSelectListener) context)
                                .onAirportSelected(AirportSearchAdapter.this.airports.get(position));
                    }
                }
            });
        }
    }

    /** Replaces the shown airports. */
    public void updateData(List<QueryAirportInfo.AirportInfo> airports) {
        this.airports.clear();
        if (airports != null) {
            this.airports.addAll(airports);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return airports.size();
    }

    @Override
    public Object getItem(int position) {
        return airports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        QueryAirportInfo.AirportInfo info = airports.get(position);
        String city = info.city == null ? "" : info.city;
        String name = info.name == null ? "" : info.name;
        String code = info.code == null ? "" : info.code;
        textView.setText(TextUtils.isEmpty(name) ? city + " " + code : city + " " + name + " " + code);
        return textView;
    }
}
