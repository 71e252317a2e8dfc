/*
 * Shows a TableTitleInfo as a section title row in a multitype list: onCreateViewHolder inflates
 * the title layout and ButterKnife binds its two TextViews, then onBindViewHolder writes the route
 * text and the index into them.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail.table;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

/**
 * 详情列表标题ViewBinder
 */
public final class FlightTableTitleViewBinder
        extends ItemViewBinder<TableTitleInfo, FlightTableTitleViewBinder.ViewHolder> {

    @Override
    public final void onBindViewHolder(final ViewHolder holder, TableTitleInfo info) {

        // With from "A" and to "B" the text reads "A - B"; a null endpoint is formatted as the
        // word "null".
        holder.mTableTitleView.setText(
                String.format("%s - %s", info.getFrom(), info.getTo()));
        // Concatenating with "" turns the index into text, so setText never gets a plain int,
        // which it would read as a string resource id.
        holder.mIndexView.setText(info.getIndex() + "");
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root =
                inflater.inflate(R.layout.booking__flight_table_title, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tableTitleView)
        TextView mTableTitleView;

        @BindView(R.id.indexView)
        TextView mIndexView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
