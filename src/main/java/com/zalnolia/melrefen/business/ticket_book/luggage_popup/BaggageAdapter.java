package com.zalnolia.melrefen.business.ticket_book.luggage_popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrefen.airlines.repo.response.optimize.BaggageTable;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the luggage popup: one luggage row per BaggageTable, laid out and filled the way
 * BaggageTableViewBinder fills its rows. With more than one table each row shows its index.
 */
public class BaggageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<BaggageTable> tables;
    private final BaggageTableViewBinder binder;

    public BaggageAdapter(Context context, List<BaggageTable> tables) {
        this.inflater = LayoutInflater.from(context);
        this.tables = tables != null ? tables : new ArrayList<BaggageTable>();
        this.binder = this.tables.size() > 1 ? new BaggageTableViewBinder("from_type_default") : new BaggageTableViewBinder();
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public BaggageTable getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaggageTableViewBinder.ViewHolder holder;
        if (convertView == null) {
            holder = binder.onCreateViewHolder(inflater, parent);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (BaggageTableViewBinder.ViewHolder) convertView.getTag();
        }
        binder.onBindViewHolder(holder, getItem(position));
        return convertView;
    }
}
