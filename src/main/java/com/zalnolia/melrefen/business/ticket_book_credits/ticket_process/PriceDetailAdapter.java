package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.FlightPriceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Price detail list of the mileage booking: the price rows (name, adult text, child text) and,
 * after them, the label rows. A row whose name is among the tags is marked with a star.
 */
public class PriceDetailAdapter extends BaseAdapter {

    private final List<FlightPriceItem> rows = new ArrayList<>();
    private final List<FlightPriceItem> tags;
    private final LayoutInflater inflater;

    public PriceDetailAdapter(List<FlightPriceItem> items, Context context,
                              List<FlightPriceItem> tags, List<FlightPriceItem> labels) {
        if (items != null) {
            rows.addAll(items);
        }
        if (labels != null) {
            rows.addAll(labels);
        }
        this.tags = tags;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public FlightPriceItem getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ticket_book__process_2_price_detail_listview__layout_jifen, parent, false);
        }
        FlightPriceItem item = rows.get(position);
        ((TextView) convertView.findViewById(R.id.tv_priceName)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_priceAdult)).setText(
                item.getAdultPriceText() != null ? item.getAdultPriceText() : item.getAdultPrice());
        ((TextView) convertView.findViewById(R.id.tv_priceChild)).setText(
                item.getChildPriceText() != null ? item.getChildPriceText() : item.getChildPrice());
        convertView.findViewById(R.id.tv_price_star).setVisibility(isTagged(item) ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.ll_other_price_detail).setVisibility(View.GONE);
        return convertView;
    }

    private boolean isTagged(FlightPriceItem item) {
        if (tags == null || item.getName() == null) {
            return false;
        }
        for (FlightPriceItem tag : tags) {
            if (tag != null && item.getName().equals(tag.getName())) {
                return true;
            }
        }
        return false;
    }
}
