package com.zalnolia.melrefen.business.flight;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter for the baggage detail page: one row per baggage tag number.
 */
public class BagTagAdapter extends BaseAdapter {

    private final List<String> bagTags;
    private final Context context;

    public BagTagAdapter(List<String> bagTags, Context context) {
        this.bagTags = bagTags;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bagTags == null ? 0 : bagTags.size();
    }

    @Override
    public Object getItem(int position) {
        return bagTags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        textView.setText(bagTags.get(position));
        return textView;
    }
}
