/*
 * Displays a plain String as a section title row in a MultiType list. onCreateViewHolder inflates
 * the title layout, and ButterKnife binds its text view in the ViewHolder constructor.
 * onBindViewHolder sets the string as that view's text.
 */
package com.melrefen.airlines.business.booking.flightexchange.detail;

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

public final class EndorseTitleViewBinder extends ItemViewBinder<String, EndorseTitleViewBinder.ViewHolder> {

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
    // The String item is the whole row content and is shown as is, with no formatting.
    holder.titleView.setText(item);
  }

  @Override public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The row is not attached here; the RecyclerView adds it when laying out.
    View root = inflater.inflate(R.layout.booking__endorse_title, parent, false);
    return new ViewHolder(root);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.titleView) TextView titleView;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
