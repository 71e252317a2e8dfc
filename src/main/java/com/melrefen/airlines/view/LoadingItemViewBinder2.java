/*
 * Renders the same kind of loading row as LoadingItemViewBinder, but inflates loading_item_view2
 * and uses an Item that has no setters and an empty constructor. A caller fills the public state
 * and text fields directly. onBindViewHolder shows the GIF icon only for STATE_LOADING and copies
 * text into the info view.
 */
package com.melrefen.airlines.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import wendu.dsbridge.R;

public class LoadingItemViewBinder2 extends ItemViewBinder<LoadingItemViewBinder2.Item, LoadingItemViewBinder2.ViewHolder> {

    @Override
    public LoadingItemViewBinder2.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(com.zalnolia.melrefen.R.layout.loading_item_view2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoadingItemViewBinder2.ViewHolder holder, Item item) {
        String state = item.getState();
        // A new Item has a null state, which reaches the last branch and hides the icon; calling
        // equals on the constant avoids a NullPointerException.
        if (Item.STATE_LOADING.equals(state)) {
            holder.mIconView.setVisibility(View.VISIBLE);
            GlideWrap.loadGifResource(holder.mIconView, R.drawable.loading_circle, R.drawable.loading_circle);
        } else if (Item.STATE_DONE.equals(state)) {
            holder.mIconView.setVisibility(View.GONE);
        } else {
            holder.mIconView.setVisibility(View.GONE);
        }

        // text is null until assigned, and TextView shows null as empty text; setting it on each
        // bind keeps recycled rows from showing stale text.
        holder.mInfoView.setText(item.getText());
    }

    public static class Item {
        public static final String STATE_LOADING = "state_loading";
        public static final String STATE_DONE = "state_done";

        public String state;
        public String text;

        public Item() {

        }

        public String getText() {
            return text;
        }

        public String getState() {
            return state;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.zalnolia.melrefen.R.id.infoView)
        TextView mInfoView;
        @BindView(com.zalnolia.melrefen.R.id.iconView)
        ImageView mIconView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
