/*
 * Shows a TitleItem as a title row with an optional tag and subtitle. onCreateViewHolder inflates
 * the row layout, whose ViewHolder binds its three TextViews. onBindViewHolder writes the title,
 * then shows the tag and subtitle only when their strings are non-empty.
 */
package com.melrefen.airlines.business.booking.flight.detail;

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

public final class RightItemTitleViewBinder extends ItemViewBinder<TitleItem, RightItemTitleViewBinder.ViewHolder> {

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The row is inflated with parent for its layout params but not attached; the RecyclerView
    // adds it itself.
    View root = inflater.inflate(R.layout.ticket_book__right_item_title, parent, false);
    return new ViewHolder(root);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleItem item) {
    holder.mNameView.setText(item.getTitle());

    String tag = item.getTag();
    // Null and empty tags are treated the same and both hide the tag view.
    if (!TextUtils.isEmpty(tag)) {
      holder.tagView.setText(tag);
      holder.tagView.setVisibility(View.VISIBLE);
    } else {
      // The text is cleared as well as hidden, so a recycled holder keeps no tag from an earlier
      // item.
      holder.tagView.setText(null);
      holder.tagView.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(item.getSubTitle())) {
      holder.mSubTitleView.setText(item.getSubTitle());
      holder.mSubTitleView.setVisibility(View.VISIBLE);
    } else {
      // Here only the visibility changes, so a hidden subtitle still holds the previous item's
      // text until a non-empty one replaces it.
      holder.mSubTitleView.setVisibility(View.GONE);
    }
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nameView) TextView mNameView;
    @BindView(R.id.tagView) TextView tagView;
    @BindView(R.id.subTitleView) TextView mSubTitleView;

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the three @BindView fields from itemView and throws if any of their ids is absent.
      ButterKnife.bind(this, itemView);
    }
  }
}
