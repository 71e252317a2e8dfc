/*
 * Shows BookTicketEndorseInfo items as list rows for a MultiType adapter. onCreateViewHolder
 * inflates the row layout, and the ViewHolder binds its three TextViews once through ButterKnife.
 * onBindViewHolder then only sets text: the endorse type code, its name and a one-based row
 * number.
 */
package com.melrefen.airlines.ui.flight.changes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.melrefen.airlines.ui.flight.bookmile.BookTicketEndorseInfo;
import com.zalnolia.melrefen.R;

public class MileEndorseViewBinder extends ItemViewBinder<BookTicketEndorseInfo, MileEndorseViewBinder.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder holder, BookTicketEndorseInfo item) {
        holder.tvUseCondition.setText(item.endorseTypeCode);
        holder.tvUseCity.setText(item.endorseTypeName);
        // Adapter positions start at 0, so the first row shows "1". The int is joined with an
        // empty string so that setText gets text; setText(int) would read the number as a resource
        // id. A holder with no position, -1, shows "0".
        holder.tvIndexView.setText((holder.getAbsoluteAdapterPosition() + 1) + "");
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false lets the layout take its size parameters from parent while RecyclerView
        // attaches the row itself.
        View root = inflater.inflate(R.layout.ticket_book__process_endorse_listview__layout_jifen, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_use_condition)
        TextView tvUseCondition;
        @BindView(R.id.tv_use_city)
        TextView tvUseCity;
        @BindView(R.id.indexView)
        TextView tvIndexView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs once per holder, so reused holders keep their views and
            // onBindViewHolder only changes their text.
            ButterKnife.bind(this, itemView);
        }
    }
}
