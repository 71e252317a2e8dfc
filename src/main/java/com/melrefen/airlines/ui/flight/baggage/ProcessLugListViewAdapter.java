/*
 * ListView adapter for BookTicketLugInfo rows. Each row shows a 1-based index, an
 * origin-destination pair, a description and an optional count. getView reuses rows through a
 * ViewHolderItem tag. The tag also stores the description's original colors and paint flags, so a
 * row styled as a link can be restored when it is reused for an item without a URL. No constructor
 * is declared, so items, inflater and context must be assigned before the list asks for rows,
 * because getCount and getView use them directly.
 */
package com.melrefen.airlines.ui.flight.baggage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.ui.flight.book.BookTicketLugInfo;
import com.zalnolia.melrefen.R;

import java.util.List;

public class ProcessLugListViewAdapter extends BaseAdapter {

    /**
     * 决定是否显示“公斤数/件数”
     */
    public boolean showNumber;

    public List<BookTicketLugInfo> items;
    public LayoutInflater inflater;
    public Context context;

    @Override
    public BookTicketLugInfo getItem(int position) {

        return items.get(position);
    }

    @Override
    public int getCount() {
        // items must be non-null by the first time the list view calls this.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderItem viewHolder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.ticket_book__process_lug_listview__layout, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.indexView = convertView.findViewById(R.id.indexView);
            viewHolder.cityView = convertView.findViewById(R.id.tv_process_lug_city);
            viewHolder.descriptionView =
                    convertView.findViewById(R.id.tv_process_lug_description);
            // Captured once per inflated row, before any binding changes them, so the else branch
            // below can undo the link styling when the row is reused.
            viewHolder.descriptionColors = viewHolder.descriptionView.getTextColors();
            viewHolder.descriptionPaintFlags = viewHolder.descriptionView.getPaintFlags();
            viewHolder.numView = convertView.findViewById(R.id.tv_process_lug_num);
            // 存储ViewHolder
            convertView.setTag(viewHolder);
        } else {
            // 取储存的View Holder对象
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        BookTicketLugInfo lug = items.get(position);
        viewHolder.indexView.setText(String.valueOf(position + 1));
        // For example, orgName "A" and dstName "B" show as "A-B"; a null name appears as the text
        // "null".
        viewHolder.cityView.setText(lug.orgName + "-" + lug.dstName);
        viewHolder.descriptionView.setText(lug.description);
        // Only a non-empty baggageUrl turns the description into a red underlined link.
        if (!TextUtils.isEmpty(lug.baggageUrl)) {
            viewHolder.descriptionView.setTextColor(Color.parseColor("#e1514c"));
            // setPaintFlags replaces every flag with the underline flag alone, which drops
            // anti-aliasing, so the next line turns anti-aliasing back on.
            viewHolder.descriptionView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.descriptionView.getPaint().setAntiAlias(true);
        } else {
            viewHolder.descriptionView.setTextColor(viewHolder.descriptionColors);
            viewHolder.descriptionView.setPaintFlags(viewHolder.descriptionPaintFlags);
        }
        // The count shows only when showNumber is on and pieces is non-null. The unit format
        // switches to the KG string only when type equals "KG" exactly.
        if (showNumber && lug.pieces != null) {
            viewHolder.numView.setVisibility(View.VISIBLE);
            String unit = context.getString(R.string.ticket_book__process3_luggage__num_text);
            if ("KG".equals(lug.type)) {
                unit = context.getString(R.string.ticket_book__process3_luggage__kg_text);
            }
            // The chosen string is a format pattern, and pieces is its only argument.
            viewHolder.numView.setText(String.format(unit, lug.pieces));
        } else {
            viewHolder.numView.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, so a recycled row opens the current item. The
        // baggageUrl is checked again at tap time.
        viewHolder.descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(lug.baggageUrl)) {
                    DeepLinkUtil.openLink(context, "newPage", lug.baggageUrl, null);
                }
            }
        });
        return convertView;
    }

    /**
     * The last two fields record how the description looked when the row was inflated, not how it
     * was last bound.
     */
    public static class ViewHolderItem {
        public TextView indexView;
        public TextView cityView;
        public TextView descriptionView;
        public TextView numView;
        public ColorStateList descriptionColors;
        public int descriptionPaintFlags;
    }

}
