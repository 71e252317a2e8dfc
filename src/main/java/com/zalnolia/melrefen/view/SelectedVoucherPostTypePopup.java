/*
 * Shows a popup listing CmsInfo entries in a vertical RecyclerView with a custom divider between
 * rows. The adapter holds the same list object as items, so setItems changes that list in place
 * and then asks the adapter to redraw. Each row shows the entry's name and detail and hides
 * whichever of them is empty. Tapping a row passes its CmsInfo to the listener and dismisses the
 * popup, but only when a listener is set.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.ArrayList;
import java.util.List;

public class SelectedVoucherPostTypePopup extends CommonPopup {

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  OnPostTypeSelectedListener listener;

  public SelectedVoucherPostTypePopup(Context context) {
    super(context, R.layout.ticket_book__select_post_type__popup_window);
    ButterKnife.bind(this, getContentView());

    mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    DividerItemDecoration attr = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    Drawable drawable = context.getResources().getDrawable(R.drawable.common_divider_h);
    // The common_divider_h drawable replaces the decoration's default divider.
    attr.setDrawable(drawable);
    mRecyclerView.addItemDecoration(attr);
    adapter = new MultiTypeAdapter();
    adapter.register(CmsInfo.class, new VoucherPostTypeViewBinder());
    mRecyclerView.setAdapter(adapter);
    // items is already non-null here, since field initializers run before the rest of the
    // constructor body. The adapter keeps that same list, so setItems can refill it in place.
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  MultiTypeAdapter adapter;
  private final List<CmsInfo> items = new ArrayList<>();

  /**
   * Null data leaves the list empty. The list is replaced rather than appended to.
   */
  public final void setItems(List<CmsInfo> data) {
    items.clear();
    if (data != null) {
      items.addAll(data);
    }
    adapter.notifyDataSetChanged();
  }

  public interface OnPostTypeSelectedListener {

    void onPostTypeSelected(CmsInfo info);
  }

  /**
   * An inner class, so it can reach the popup's listener and dismiss the popup.
   */
  public final class VoucherPostTypeViewBinder extends ItemViewBinder {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
        ViewGroup parent) {
      View view = inflater.inflate(R.layout.ticket_book__select_post_type_item, parent, false);
      return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
        Object boundItem) {
      ViewHolder vh = (ViewHolder) holder;
      CmsInfo info = (CmsInfo) boundItem;
      // The listener is reset on every bind, so a recycled holder reports the item it currently
      // shows.
      vh.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          // Without a listener the tap does nothing and the popup stays open.
          if (listener != null) {
            listener.onPostTypeSelected(info);
            SelectedVoucherPostTypePopup.this.dismiss();
          }
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // An empty or null name hides the title and clears its text, so a recycled row shows no
      // stale text; the detail below follows the same rule.
      String titleText = info.getName();
      if (!TextUtils.isEmpty(titleText)) {
        vh.mTitleView.setVisibility(View.VISIBLE);
        vh.mTitleView.setText(titleText);
      } else {
        vh.mTitleView.setVisibility(View.GONE);
        vh.mTitleView.setText("");
      }

      String descText = info.getDetail();
      if (!TextUtils.isEmpty(descText)) {
        vh.mDescView.setVisibility(View.VISIBLE);
        vh.mDescView.setText(descText);
      } else {
        vh.mDescView.setVisibility(View.GONE);
        vh.mDescView.setText("");
      }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.titleView)
      TextView mTitleView;
      @BindView(R.id.descView)
      TextView mDescView;

      ViewHolder(View itemView) {
        super(itemView);
        // Assigns mTitleView and mDescView from itemView by id, so onBindViewHolder can use them.
        ButterKnife.bind(this, itemView);
      }
    }
  }
}
