/*
 * Adapts a list of BaggageTable entries to a ListView, using the same luggage item layout as
 * BaggageTableViewBinder. getView inflates a row only when no convertView is offered. It caches
 * that row's views in a ViewHolder stored as the view tag, then fills it from the table at that
 * position.
 */
package com.melrefen.airlines.ui.flight.baggage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrefen.airlines.data.model.flight.BaggageTable;
import com.melrefen.airlines.view.TableListView;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.List;

/**
 * 行李规定列表adapter
 */
public class LuggageListAdapter extends BaseAdapter {

    public List<BaggageTable> tables;
    public LayoutInflater inflater;

    public LuggageListAdapter(Context context, List<BaggageTable> tables) {
        super();
        this.tables = tables;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never asks for items. getItem and getView
        // still assume a non-null list.
        return tables != null ? tables.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView =
                    inflater.inflate(R.layout.ticket_book__process_luggage_item, parent, false);
            holder = new ViewHolder();
            holder.indexView = convertView.findViewById(R.id.tv_id);
            holder.tvFrom = convertView.findViewById(R.id.tv_from);
            holder.tvTo = convertView.findViewById(R.id.tv_to);
            holder.tvMoreDesc = convertView.findViewById(R.id.tv_more_desc);
            holder.tableList = convertView.findViewById(R.id.tb_list);
            // The tag carries the holder to the reuse branch below, which casts it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BaggageTable table = tables.get(position);
        // The index here is the 1-based row position, so position 0 shows "1". It is never hidden
        // in this adapter.
        holder.indexView.setText(String.valueOf(position + 1));
        holder.tvFrom.setText(table.getFrom());
        holder.tvTo.setText(table.getTo());
        holder.tvMoreDesc.setText(Html.fromHtmlWithBreaks(table.getMoreDesc()), holder.tvMoreDesc);
        holder.tableList.setDataView(table.getTableList());

        return convertView;
    }

    public static class ViewHolder {
        public TextView indexView;
        public TextView tvFrom;
        public TextView tvTo;
        public TableListView tableList;
        public HrefTextView tvMoreDesc;
    }

}
