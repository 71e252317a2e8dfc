/*
 * Renders a plain String as one row of a MultiType list. Each holder inflates warn_tip_item, and
 * binding writes the string into its content view.
 */
package com.melrefen.airlines.ui.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.zalnolia.melrefen.R;

public class WarnTipItemViewBinder extends ItemViewBinder<String,
  WarnTipItemViewBinder.ViewHolder> {

  @Override
  public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false because the list adds the row itself.
    View root = inflater.inflate(R.layout.warn_tip_item, parent, false);
    return new ViewHolder(root);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, String item) {
    holder.mContentView.setText(item);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.contentView) TextView mContentView;

    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife fills mContentView here through the generated holder binding, so the view is
      // ready before onBindViewHolder runs.
      ButterKnife.bind(this, itemView);
    }
  }
}
