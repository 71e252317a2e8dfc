/*
 * Shows a RightItemTitle as one row of a multitype list. onCreateViewHolder inflates the row
 * layout and wraps it in a ViewHolder whose constructor binds its text views through ButterKnife,
 * and onBindViewHolder then fills the name, tag and subtitle. Because holders are reused across
 * items, each bind sets the tag and subtitle visibility on both branches, so an earlier item's
 * visibility never carries over.
 */
package com.melrefen.airlines.ui.rightv2.binder;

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
import com.melrefen.airlines.ui.flight.detail.RightItemTitle;
import com.zalnolia.melrefen.R;

public class RightItemTitleViewBinderV2
        extends ItemViewBinder<RightItemTitle, RightItemTitleViewBinderV2.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RightItemTitle item) {
        holder.mNameView.setText(item.getName());
        String tagText=item.getTag();
        // An empty or null tag hides the tag view and also clears its text.
        if(!TextUtils.isEmpty(tagText)){
            holder.tagView.setText(tagText);
            holder.tagView.setVisibility(View.VISIBLE);
        }else{
            holder.tagView.setText(null);
            holder.tagView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getSubTitle())){
            holder.mSubTitleView.setText(item.getSubTitle());
            holder.mSubTitleView.setVisibility(View.VISIBLE);
        }else{
            // Only visibility is reset here: the previous subtitle text stays in the view but is
            // not shown.
            holder.mSubTitleView.setVisibility(View.GONE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed so the layout's params resolve against it.
        View itemView = inflater.inflate(R.layout.ticket_book__right_item_title_v2, parent, false);
        return new ViewHolder(itemView);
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
            // Fills the three @BindView fields, which stay null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
