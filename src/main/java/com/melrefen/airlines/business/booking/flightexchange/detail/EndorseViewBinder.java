/*
 * Renders an EndorseItem as a two-text row in a MultiType list, using the same layout and view ids
 * as AdditionalViewBinder. onCreateViewHolder inflates the row, and the ViewHolder constructor
 * lets ButterKnife bind its fields. onBindViewHolder then writes the item's title and content into
 * them.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public final class EndorseViewBinder
    extends ItemViewBinder<EndorseItem, EndorseViewBinder.ViewHolder> {
  @Override
  public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, @androidx.annotation.NonNull
  EndorseItem item) {
    // The title fills the tv_use_city view and the content fills the tv_use_condition view.
    holder.mTvUseCity.setText(item.getTitle());
    holder.mTvUseCondition.setText(item.getContent());
  }

  @Override public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull LayoutInflater inflater,
                                   @androidx.annotation.NonNull ViewGroup parent) {
    // attachToRoot is false so the RecyclerView can attach the row itself.
    View root =
        inflater.inflate(R.layout.ticket_book__process_endorse_listview__layout_jifen, parent,
            false);
    return new ViewHolder(root);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_use_city) TextView mTvUseCity;

    @BindView(R.id.tv_use_condition) TextView mTvUseCondition;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
