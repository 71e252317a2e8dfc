/*
 * Renders an Additional item as a two-line row in a MultiType list. onCreateViewHolder inflates
 * the row layout and wraps it in a ViewHolder, whose constructor has ButterKnife fill both text
 * view fields. onBindViewHolder then copies the item's title and additional text into those views.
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
import com.melrefen.airlines.repo.response.flightexchange.Additional;
import com.zalnolia.melrefen.R;

public final class AdditionalViewBinder
    extends ItemViewBinder<Additional, AdditionalViewBinder.ViewHolder> {
  @Override
  public void onBindViewHolder(@androidx.annotation.NonNull ViewHolder holder, @androidx.annotation.NonNull
  Additional item) {
    // The title goes to the tv_use_city view and the additional text to tv_use_condition.
    // EndorseViewBinder reuses the same layout and ids.
    holder.mTvUseCity.setText(item.getTitle());
    holder.mTvUseCondition.setText(item.getAdditional());
  }

  @Override public ViewHolder onCreateViewHolder(@androidx.annotation.NonNull LayoutInflater inflater,
                                   @androidx.annotation.NonNull ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the row itself. Passing the parent still
    // lets the root's layout attributes be applied.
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
