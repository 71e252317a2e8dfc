/*
 * Draws a fixed blank row for each FlightBlankItem in a MultiType list. The row has no data to
 * bind, so only inflation and an item id are supplied.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public class FlightBlankBinder extends ItemViewBinder<FlightBlankItem, FlightBlankBinder.ViewHolder> {


    @NonNull


    @Override

    public FlightBlankBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.flight_blank_layout, parent, false);

        return new FlightBlankBinder.ViewHolder(root);

    }


    /**
     * Nothing is bound, because the layout is static.
     */
    @Override

    public void onBindViewHolder(@NonNull FlightBlankBinder.ViewHolder holder, @NonNull FlightBlankItem book) {


    }

    /**
     * The id comes from hashCode. FlightBlankItem does not override it, so the id follows object
     * identity and a newly created item gets a new id.
     */
    @Override
    public long getItemId(@NonNull FlightBlankItem item) {
        return item.hashCode();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }
}
