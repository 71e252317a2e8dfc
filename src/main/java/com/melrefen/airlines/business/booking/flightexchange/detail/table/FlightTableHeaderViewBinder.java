/*
 * Shows a PriceDetailInfo as a one-line header row in a multitype list: onCreateViewHolder
 * inflates the header layout into a ViewHolder that ButterKnife wires to its TextView, and
 * onBindViewHolder writes the item's title there.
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
 * 详情列表表头ViewBinder
 */
public final class FlightTableHeaderViewBinder
        extends ItemViewBinder<PriceDetailInfo, FlightTableHeaderViewBinder.ViewHolder> {

    @Override
    public final void onBindViewHolder(final ViewHolder holder, PriceDetailInfo priceDetailInfo) {

        // A recycled holder still shows the previous item's title, so the text is set again on
        // every bind.
        holder.mTableHeaderView.setText(priceDetailInfo.getTitle());
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false lets the layout params apply without adding the
        // view, which RecyclerView does itself.
        View root =
                inflater.inflate(R.layout.booking__flight_table_header, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tableHeaderView)
        TextView mTableHeaderView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
