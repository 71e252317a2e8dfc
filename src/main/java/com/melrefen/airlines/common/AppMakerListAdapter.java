/*
 * Shows a RecyclerView list of app entries, each an icon and a name taken from
 * AppMarketListDialog.AppInfo objects. setItems stores the list and triggers a full rebind;
 * onBindViewHolder fills the views that GridViewHolder looked up once and attaches a click handler
 * that reports that row's AppInfo to the optional icon listener.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnolia.melrefen.R;

import java.util.List;

public class AppMakerListAdapter extends RecyclerView.Adapter<AppMakerListAdapter.GridViewHolder> {

  public Context context;
  /**
   * Raw List: every element must be an AppInfo or binding it throws ClassCastException. Null until
   * setItems is called.
   */
  public List items;
  public OnAppMakerIconClickedListener iconClickListener;

  public AppMakerListAdapter(Context context) {
    this.context = context;
  }

  @Override
  public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GridViewHolder(
        LayoutInflater.from(context).inflate(R.layout.app_market_list_item, parent, false));
  }

  @Override
  public void onBindViewHolder(GridViewHolder holder, int position) {
    final AppMarketListDialog.AppInfo appInfo = (AppMarketListDialog.AppInfo) items.get(position);
    holder.icon.setImageDrawable(appInfo.getIcon());
    holder.name.setText(appInfo.getName());
    // A fresh listener per bind captures that row's AppInfo; iconClickListener is read at click
    // time, so a listener set after binding still receives clicks.
    holder.icon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (iconClickListener != null) {
          iconClickListener.onIconClicked(appInfo);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so nothing is drawn before setItems.
    return items == null ? 0 : items.size();
  }

  public void setItems(List items) {
    // Keeps the caller's list itself; later edits to it show only after another notify call.
    this.items = items;
    notifyDataSetChanged();
  }

  public void setIconClickListener(OnAppMakerIconClickedListener iconClickListener) {
    this.iconClickListener = iconClickListener;
  }

  public class GridViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;

    public GridViewHolder(View itemView) {
      super(itemView);
      icon = (ImageView) itemView.findViewById(R.id.app_market_icon);
      name = (TextView) itemView.findViewById(R.id.app_market_name);
    }
  }

  public interface OnAppMakerIconClickedListener {
    void onIconClicked(AppMarketListDialog.AppInfo appInfo);
  }
}
