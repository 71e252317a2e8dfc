package com.melrefen.airlines.business.booking.flight.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.hnairlib.wrap.GlideWrap;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.LoadingState;

/** The loading row of a detail page: its text, with the animated loading icon while loading. */
public class LoadingViewBinder extends ItemViewBinder<LoadingState, LoadingViewBinder.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.loading_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @NonNull LoadingState item) {
        if (item.isLoading()) {
            holder.iconView.setVisibility(View.VISIBLE);
            GlideWrap.loadGifResource(holder.iconView, R.drawable.loading_circle, R.drawable.loading_circle);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.infoView.setText(item.getText());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView infoView;
        final ImageView iconView;

        Holder(View itemView) {
            super(itemView);
            infoView = itemView.findViewById(R.id.infoView);
            iconView = itemView.findViewById(R.id.iconView);
        }
    }
}
