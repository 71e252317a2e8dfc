/*
 * Renders EndorseViewItem entries in a MultiType list. onCreateViewHolder inflates the row that
 * AdditionalViewBinder also uses, the ViewHolder binds its two TextViews through ButterKnife, and
 * onBindViewHolder copies the item's city and condition into them.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public class EndorseViewBinder extends ItemViewBinder<EndorseViewItem, EndorseViewBinder.ViewHolder> {


    @NonNull


    @Override

    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,

                                            @NonNull ViewGroup parent) {

        // The row is not attached here; the RecyclerView adds it.
        View root = inflater.inflate(R.layout.ticket_book__process_endorse_listview__layout_jifen, parent, false);

        return new ViewHolder(root);

    }


    @Override

    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EndorseViewItem item) {

        // Null city or condition values are passed straight to setText.
        holder.mTvUseCity.setText(item.getCity());

        holder.mTvUseCondition.setText(item.getCondition());

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_use_city)

        TextView mTvUseCity;

        @BindView(R.id.tv_use_condition)

        TextView mTvUseCondition;


        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }

}
