/*
 * Lays out a LugInfo as one table row with an optional title beside its content:
 * onCreateViewHolder inflates the row layout into a holder whose two TextViews ButterKnife binds,
 * and onBindViewHolder decides from the title whether the title is shown and how the content is
 * aligned.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail.table;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public final class FlightTableRowViewBinder
        extends ItemViewBinder<LugInfo, FlightTableRowViewBinder.ViewHolder> {

    @Override
    public final void onBindViewHolder(final ViewHolder holder, LugInfo info) {

        String title = info.getTitle();

        // TextUtils.isEmpty treats null and "" alike, so a row with no title takes the else
        // branch.
        if (!TextUtils.isEmpty(title)) {
            holder.mTitleView.setVisibility(View.VISIBLE);
            holder.mTitleView.setText(title);
            holder.mContentView.setGravity(Gravity.CENTER);
        } else {
            holder.mTitleView.setVisibility(View.GONE);
            holder.mTitleView.setText("");
            holder.mContentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        // Content is written in both cases, after the layout choice above.
        holder.mContentView.setText(info.getContent());
    }

    @Override
    public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root =
                inflater.inflate(R.layout.booking__flight_table_row, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleView)
        TextView mTitleView;

        @BindView(R.id.contentView)
        TextView mContentView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
