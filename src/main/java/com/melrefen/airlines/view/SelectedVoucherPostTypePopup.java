/*
 * Shows a popup holding a vertical list of CmsInfo entries with divider lines between them. Each
 * row shows the entry's name and detail, and hides either one when it is empty. Tapping a row
 * passes that entry to the listener and then closes the popup. The popup owns the item list and
 * passes that same list instance to the adapter, so setItems changes it in place and tells the
 * adapter to refresh. Until setPostTypeListener is called, tapping a row does nothing and the
 * popup stays open.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;

import java.util.ArrayList;
import java.util.List;

import com.zalnolia.hnairlib.base.CommonPopup;

public class SelectedVoucherPostTypePopup extends CommonPopup {

  /**
   * The adapter keeps this same instance, so the list is never replaced, only cleared and filled
   * again.
   */
  private final List<CmsInfo> items = new ArrayList<>();
  MultiTypeAdapter adapter;

  public SelectedVoucherPostTypePopup(Context context) {
    super(context, R.layout.ticket_book__select_post_type__popup_window);
    // Binding has to happen first, because mRecyclerView stays null until this call.
    ButterKnife.bind(this, getPopupView());
    mRecyclerView.setLayoutManager(new LinearLayoutManager(context,
        LinearLayoutManager.VERTICAL, false)
    );
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
        context, DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(
        context.getResources().getDrawable(R.drawable.common_divider_h));
    mRecyclerView.addItemDecoration(dividerItemDecoration);
    adapter = new MultiTypeAdapter();
    adapter.register(CmsInfo.class, new VoucherPostTypeViewBinder());
    mRecyclerView.setAdapter(adapter);
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
  }

  /**
   * Copies the given entries into the list. Passing null leaves the list empty.
   */
  public void setItems(List<CmsInfo> items) {
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
    adapter.notifyDataSetChanged();
  }

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  /**
   * Read only when a row is tapped, so a listener set after the rows are bound still takes effect.
   */
  OnPostTypeSelectedListener listener;

  public class VoucherPostTypeViewBinder extends
      ItemViewBinder<CmsInfo, VoucherPostTypeViewBinder.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(R.layout.ticket_book__select_post_type_item, parent, false);
      return new ViewHolder(root);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.titleView)
      TextView mTitleView;
      @BindView(R.id.descView)
      TextView mDescView;

      ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final CmsInfo cmsInfo) {
      // The click listener is set again on every bind, because a recycled holder would otherwise
      // keep the click handler of the row it showed before.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          OnPostTypeSelectedListener listener = SelectedVoucherPostTypePopup.this.listener;
          if (listener != null) {
            listener.onPostTypeSelected(cmsInfo);
            // Dismiss runs only after a listener has received the entry. With no listener, the
            // popup stays open.
            dismiss();
          }
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // A null or empty name hides the title. The text is also cleared so that a recycled row
      // shows no text from its earlier row.
      String postTypeName = cmsInfo.getName();
      if (!TextUtils.isEmpty(postTypeName)) {
        holder.mTitleView.setVisibility(View.VISIBLE);
        holder.mTitleView.setText(postTypeName);
      } else {
        holder.mTitleView.setVisibility(View.GONE);
        holder.mTitleView.setText("");
      }
      String postTypeDesc = cmsInfo.getDetail();
      if (!TextUtils.isEmpty(postTypeDesc)) {
        holder.mDescView.setVisibility(View.VISIBLE);
        holder.mDescView.setText(postTypeDesc);
      } else {
        holder.mDescView.setVisibility(View.GONE);
        holder.mDescView.setText("");
      }
    }
  }

  public void setPostTypeListener(OnPostTypeSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnPostTypeSelectedListener {
    void onPostTypeSelected(CmsInfo postType);
  }

}
