/*
 * Shows a loading row in a MultiType RecyclerView list. onCreateViewHolder inflates
 * loading_item_view, and the ViewHolder binds its icon and text views. onBindViewHolder then shows
 * the icon as an animated GIF only while the Item's state equals STATE_LOADING, hides it
 * otherwise, and always copies the Item's text. A new Item starts in the loading state with the
 * refreshing string, and its chained setters change either value.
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
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.hnairlib.wrap.GlideWrap;

import wendu.dsbridge.R;

public class LoadingItemViewBinder extends ItemViewBinder<LoadingItemViewBinder.Item, LoadingItemViewBinder.ViewHolder> {

    @Override
    public LoadingItemViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the root's layout params are resolved against it.
        View view = inflater.inflate(com.zalnolia.melrefen.R.layout.loading_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoadingItemViewBinder.ViewHolder holder, Item item) {
        String state = item.getState();
        // equals is called on the constant, so a null state falls to the last branch instead of
        // throwing.
        if (Item.STATE_LOADING.equals(state)) {
            holder.mIconView.setVisibility(View.VISIBLE);
            GlideWrap.loadGifResource(holder.mIconView, R.drawable.loading_circle, R.drawable.loading_circle);
        } else if (Item.STATE_DONE.equals(state)) {
            holder.mIconView.setVisibility(View.GONE);
        } else {
            holder.mIconView.setVisibility(View.GONE);
        }

        // Set on every bind because a recycled holder still shows the previous item's text.
        holder.mInfoView.setText(item.getText());
    }

    public static class Item {
        public static final String STATE_LOADING = "state_loading";
        public static final String STATE_DONE = "state_done";

        public String state;
        public String text;

        public Item() {
            state = STATE_LOADING;
            text = Utils.getString(com.zalnolia.melrefen.R.string.refreshing);
        }

        public String getText() {
            return text;
        }

        public String getState() {
            return state;
        }

        /**
         * Both setters return this so calls chain, e.g.
         * item.setState(Item.STATE_DONE).setText(msg).
         */
        public Item setText(String text) {
            this.text = text;
            return this;
        }

        public Item setState(String state) {
            this.state = state;
            return this;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.zalnolia.melrefen.R.id.infoView)
        TextView mInfoView;
        @BindView(com.zalnolia.melrefen.R.id.iconView)
        ImageView mIconView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class by this holder's binary name plus
            // _ViewBinding, here LoadingItemViewBinder$ViewHolder_ViewBinding, and its constructor
            // fills both fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
