/*
 * Renders FlightPriceItem entries as group title rows in a multi-type list. It inflates the title
 * layout and hands each item to FlightPriceTitleViewHolder.bind.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public class FlightPriceTitleViewBinder extends ItemViewBinder<FlightPriceItem, FlightPriceTitleViewHolder> {

    @NonNull
    @Override
    public FlightPriceTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Inflates with an inflater from the parent's context, not the one passed in. attachToRoot
        // is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket_book__query_result__layout_child_jifen_title, viewGroup, false);
        return new FlightPriceTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightPriceTitleViewHolder flightPriceTitleViewHolder, @NonNull FlightPriceItem priceItem) {
        flightPriceTitleViewHolder.bind(priceItem);
    }
}
