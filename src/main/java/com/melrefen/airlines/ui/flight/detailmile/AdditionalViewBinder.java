/*
 * Renders Additional items in a MultiType list. onCreateViewHolder inflates a row whose ViewHolder
 * fills its two TextViews through ButterKnife, and onBindViewHolder then writes the item's title
 * and additional text into them. The row layout is the same one EndorseViewBinder inflates.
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
import com.melrefen.airlines.repo.response.flightexchange.Additional;
import com.zalnolia.melrefen.R;

public class AdditionalViewBinder extends ItemViewBinder<Additional, AdditionalViewBinder.ViewHolder> {


    @NonNull


    @Override

    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,

                                            @NonNull ViewGroup parent) {

        // attachToRoot is false because the RecyclerView attaches the row itself, but parent is
        // still passed so the XML layout params apply.
        View root = inflater.inflate(R.layout.ticket_book__process_endorse_listview__layout_jifen, parent, false);

        return new ViewHolder(root);

    }


    @Override

    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Additional item) {

        // The title goes into the city view and the additional text into the condition view,
        // reusing the endorse row's two slots.
        holder.mTvUseCity.setText(item.getTitle());

        holder.mTvUseCondition.setText(item.getAdditional());

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_use_city)

        TextView mTvUseCity;

        @BindView(R.id.tv_use_condition)

        TextView mTvUseCondition;


        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            // bind fills the package-private @BindView fields, which the matching _ViewBinding
            // class assigns directly.
            ButterKnife.bind(this, itemView);

        }

    }

}
