/*
 * Connects NearFlightItem rows to NearContentViewHolder in a MultiType adapter. It inflates the
 * row layout, fills it through bindItem, and forwards taps on the whole row to the listener given
 * at construction.
 */
package com.melrefen.airlines.ui.flight.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

/**
 * 附近机票项生成
 */
public class NearFlightItemViewBinder extends ItemViewBinder<NearFlightItem, NearContentViewHolder> {

    public OnNearFlightClickListener listener;

    public NearFlightItemViewBinder(OnNearFlightClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public NearContentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the parent's context and attachToRoot set to false, so RecyclerView adds
        // the view itself and the parent's layout params still apply.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_book__near_content, parent, false);
        return new NearContentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull NearContentViewHolder holder, @NonNull final NearFlightItem item) {
        holder.bindItem(item);
        holder.itemView.setOnClickListener(view -> dispatchClick(item, view));
    }

    public final void dispatchClick(NearFlightItem item, View view) {
        // A null listener is allowed; taps are then ignored.
        if (listener != null) {
            listener.onNearFlightClick(item);
        }
    }
}
