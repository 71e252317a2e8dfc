/*
 * Binds each EndorseItem to a row showing its use condition, its use city and a 1-based index. It
 * inflates the row layout and fills the holder's TextViews through ButterKnife.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.endorse_popup;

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
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.EndorseItem;

public final class EndorseViewBinder extends ItemViewBinder<EndorseItem, EndorseViewBinder.ViewHolder> {

    @Override
    public final void onBindViewHolder(@NonNull EndorseViewBinder.ViewHolder viewHolder, @NonNull EndorseItem item) {
        viewHolder.tvUseCondition.setText(item.useCondition);
        viewHolder.tvUseCity.setText(item.useCity);
        // The index is the absolute adapter position plus one, so the first row shows "1" and the
        // fourth shows "4". Rows of other types earlier in the same adapter count toward it too.
        viewHolder.tvIndexView.setText((viewHolder.getAbsoluteAdapterPosition() + 1) + "");
    }

    @NonNull
    @Override
    public final EndorseViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.ticket_book__process_endorse_listview__layout_jifen, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_use_condition)
        TextView tvUseCondition;

        @BindView(R.id.tv_use_city)
        TextView tvUseCity;

        @BindView(R.id.indexView)
        TextView tvIndexView;


        ViewHolder(View view) {
            super(view);
            // ButterKnife fills the three @BindView fields from this view, so the inflated layout
            // must contain all three ids.
            ButterKnife.bind(this, view);

        }
    }
}
