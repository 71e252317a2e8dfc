/*
 * List adapter for the sort-choice popup. Items form a mixed raw list: Integer entries are order
 * types shown by their OrderInfo name, and SpecialSortBean entries are shown by their own name. A
 * tap reports the choice to the SortSelView listener with false as the second argument. A special
 * entry is also posted on RxBus under a fixed tag before that.
 */
package com.melrefen.airlines.ui.flight.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrefen.airlines.ui.hotsale.SpecialSortBean;
import com.melrefen.airlines.ui.trips.SortSelView;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择排序方式的列表Adapter
 */
public class SelectOrderAdapter extends RecyclerView.Adapter<SelectOrderAdapter.SelectOrderViewHolder> {
    public List items = new ArrayList<>();
    public SortSelView.OnSortChangeListener listener;

    public SelectOrderAdapter(List items, SortSelView.OnSortChangeListener listener) {
        // With a null list the adapter keeps its empty list and leaves listener unset, so it shows
        // no rows.
        if (null == items) {
            return;
        }
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SelectOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_book__query_result__item_order, parent, false);
        return new SelectOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectOrderViewHolder holder, final int position) {
        Object item = items.get(position);
        // Entries that are neither type leave the holder as it was.
        if (item instanceof Integer) {
            holder.bindOrder((Integer) item);
        } else if (item instanceof SpecialSortBean) {
            final SpecialSortBean special = (SpecialSortBean) item;
            holder.bindSpecial(special);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderLabel;

        public SelectOrderViewHolder(View itemView) {
            super(itemView);
            orderLabel = itemView.findViewById(R.id.tv_order);
        }

        // 排序
        public void bindOrder(final int order) {
            // getOrderName throws for values outside 0 to 3, so only valid order types may be
            // placed in the list.
            orderLabel.setText(OrderInfo.getOrderName(order));
            orderLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new StringBuilder()
                            .append("选择排序方式为:")
                            .append(order);
                    if (null != listener) {
                        listener.onSortChanged(order, false);
                    }
                }
            });
        }

        public void bindSpecial(final SpecialSortBean special) {
            orderLabel.setText(special.getName());
            orderLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bus event is posted before the listener call, so bus subscribers see the
                    // selection first.
                    RxBus.get().post("Select_Special.EVENT_TAG", special);
                    if (null != listener) {
                        listener.onSortChanged(special, false);
                    }
                }
            });
        }
    }
}
