/*
 * Shows a RightItemTitle in a multitype RecyclerView list as a row with a name, an optional tag
 * and an optional subtitle. onCreateViewHolder inflates the row layout, and the ViewHolder
 * constructor fills its TextView fields through ButterKnife. onBindViewHolder then copies the
 * item's text into those views and shows or hides the tag and subtitle based on whether each one
 * is empty.
 */
package com.melrefen.airlines.ui.flight.detail;

import android.text.TextUtils;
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

public class RightItemTitleViewBinder extends ItemViewBinder<RightItemTitle, RightItemTitleViewBinder.ViewHolder> {


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RightItemTitle item) {

        // Set on every bind without an emptiness check.
        holder.mNameView.setText(item.getName());

        String tag = item.getTag();
        // Holders are reused, so both branches set text and visibility; an empty or null tag
        // clears the text and removes the view from layout.
        if (!TextUtils.isEmpty(tag)) {
            holder.tagView.setText(tag);
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setText(null);
            holder.tagView.setVisibility(View.GONE);
        }
        String subTitle = item.getSubTitle();
        // For an empty or null subtitle only visibility changes; the old text stays until a later
        // bind with a non-empty subtitle.
        if (!TextUtils.isEmpty(subTitle)) {
            holder.mSubTitleView.setText(item.getSubTitle());
            holder.mSubTitleView.setVisibility(View.VISIBLE);
        } else {
            holder.mSubTitleView.setVisibility(View.GONE);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameView)
        TextView mNameView;
        @BindView(R.id.tagView)
        TextView tagView;
        @BindView(R.id.subTitleView)
        TextView mSubTitleView;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from views under itemView; binding fails here if an
            // id is missing from the layout.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // passed so the layout params are built for it.
        final View root = inflater.inflate(R.layout.ticket_book__right_item_title, parent, false);
        return new ViewHolder(root);
    }

}
