/*
 * Renders a FooterInfo as one list row of plain text for a multitype adapter: onCreateViewHolder
 * inflates the footer layout and wraps it in a ViewHolder whose TextView ButterKnife fills in,
 * then onBindViewHolder copies the item's text into that view.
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
 * 详情列表底部说明ViewBinder
 */
public final class FlightTableFooterViewBinder
        extends ItemViewBinder<FooterInfo, FlightTableFooterViewBinder.ViewHolder> {

    @Override
    public final void onBindViewHolder(final ViewHolder holder, FooterInfo infos) {

        holder.mTableFooterView.setText(infos.getText());

    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the layout's params resolve against it.
        View root =
                inflater.inflate(R.layout.booking__flight_table_footer, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tableFooterView)
        TextView mTableFooterView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
