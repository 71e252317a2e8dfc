/*
 * Renders FlightTimeTipItem rows by inflating flight_time_tip_layout_v2 into a ViewHolder. Binding
 * sets no data, so every row shows the layout as inflated.
 */
package com.melrefen.airlines.ui.flight.detailmile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public class FlightTimeTipBinder extends ItemViewBinder<FlightTimeTipItem, FlightTimeTipBinder.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.flight_time_tip_layout_v2, parent, false);
        return new FlightTimeTipBinder.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FlightTimeTipItem item) {
    }

    /**
     * The item's int hashCode is widened to long. FlightTimeTipItem declares no hashCode, so this
     * is the identity hash, and distinct instances normally get distinct ids.
     */
    @Override
    public long getItemId(FlightTimeTipItem item) {
        return item.hashCode();
    }

    /**
     * Static nested class, so a holder keeps no reference to the binder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
