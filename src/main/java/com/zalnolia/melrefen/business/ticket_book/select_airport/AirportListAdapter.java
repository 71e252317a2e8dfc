package com.zalnolia.melrefen.business.ticket_book.select_airport;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.repo.response.QueryAirportInfo;
import com.zalnolia.melrefen.business.ticket_book.select_airport.section.SectionNames;

import java.util.ArrayList;
import java.util.List;

/**
 * The airport list of one tab of the airport picker: the located city, the history and the hot
 * airports, then every airport under the first letter of its city. Section heads are rows of their
 * own; a tap on an airport row goes to the listener.
 */
public class AirportListAdapter extends BaseAdapter {

    /** Receives the airport the user taps. */
    public interface OnAirportSelectListener {
        void onAirportSelected(QueryAirportInfo.AirportInfo airportInfo);
    }

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_AIRPORT = 1;

    private static final class Row {
        final String section;
        final QueryAirportInfo.AirportInfo airport;

        Row(String section, QueryAirportInfo.AirportInfo airport) {
            this.section = section;
            this.airport = airport;
        }
    }

    private final Context context;
    private final List<QueryAirportInfo.AirportInfo> airportList;
    private final List<QueryAirportInfo.AirportInfo> hotList;
    private final List<QueryAirportInfo.AirportInfo> historyList;
    private final List<QueryAirportInfo.AirportInfo> locationList = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private OnAirportSelectListener listener;

    public AirportListAdapter(Context context, ListView listView, List<QueryAirportInfo.AirportInfo> airportList,
                              List<QueryAirportInfo.AirportInfo> hotList, List<QueryAirportInfo.AirportInfo> historyList) {
        this.context = context;
        this.airportList = airportList == null ? new ArrayList<QueryAirportInfo.AirportInfo>() : airportList;
        this.hotList = hotList == null ? new ArrayList<QueryAirportInfo.AirportInfo>() : hotList;
        this.historyList = historyList == null ? new ArrayList<QueryAirportInfo.AirportInfo>() : historyList;
        buildRows();
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Row row = rows.get(position);
                    if (row.airport != null && listener != null) {
                        listener.onAirportSelected(row.airport);
                    }
                }
            });
        }
    }

    public void setOnAirportSelectListener(OnAirportSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the located airport (or a location-state item) at the head of the list. */
    public void updateLocation(QueryAirportInfo.AirportInfo locatedAirport) {
        locationList.clear();
        if (locatedAirport != null) {
            locatedAirport.isLocationItem = true;
            locationList.add(locatedAirport);
        }
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        addSection(SectionNames.LOCATION, locationList);
        addSection(SectionNames.HISTORY, historyList);
        addSection(SectionNames.HOT, hotList);
        String current = null;
        for (QueryAirportInfo.AirportInfo info : airportList) {
            if (info == null) {
                continue;
            }
            String letter = letterOf(info);
            if (!letter.equals(current)) {
                current = letter;
                rows.add(new Row(letter, null));
            }
            rows.add(new Row(letter, info));
        }
    }

    private void addSection(String section, List<QueryAirportInfo.AirportInfo> airports) {
        if (airports.isEmpty()) {
            return;
        }
        rows.add(new Row(section, null));
        for (QueryAirportInfo.AirportInfo info : airports) {
            if (info != null) {
                rows.add(new Row(section, info));
            }
        }
    }

    private static String letterOf(QueryAirportInfo.AirportInfo info) {
        String source = !TextUtils.isEmpty(info.headLetter) ? info.headLetter
                : !TextUtils.isEmpty(info.pinyin) ? info.pinyin : "#";
        return source.substring(0, 1).toUpperCase();
    }

    /** Position of the head of the section that starts with that letter; -1 when there is none. */
    public int getPositionForSection(char letter) {
        String key = String.valueOf(letter);
        for (int i = 0; i < rows.size(); i++) {
            Row row = rows.get(i);
            if (row.airport == null && (row.section.equalsIgnoreCase(key) || row.section.startsWith(key))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).airport;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).airport == null ? TYPE_SECTION : TYPE_AIRPORT;
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.get(position).airport != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        if (row.airport == null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setText(row.section);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
            QueryAirportInfo.AirportInfo info = row.airport;
            if (info.isLocationItem && TextUtils.isEmpty(info.code)) {
                textView.setText(info.locationText);
            } else {
                String name = !TextUtils.isEmpty(info.displayName) ? info.displayName
                        : (info.city == null ? "" : info.city) + (info.name == null ? "" : " " + info.name);
                textView.setText(name);
            }
        }
        return textView;
    }
}
