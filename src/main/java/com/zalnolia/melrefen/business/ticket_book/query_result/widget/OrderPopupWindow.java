package com.zalnolia.melrefen.business.ticket_book.query_result.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.OrderOption;

import java.util.List;

/**
 * Drop-down of the sort keys of the points result list. A tapped key is posted over RxBus under
 * {@link #EVENT_TAG}; the result page that opened the popup closes it.
 */
public class OrderPopupWindow extends PopupWindow {
    public static final String EVENT_TAG = "SelectOrderAdapter.EVENT_TAG";

    public OrderPopupWindow(Context context, List<OrderOption> options, OrderOption selected) {
        super(LayoutInflater.from(context).inflate(R.layout.ticket_book__query_result__popup_select_order, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView listView = getContentView().findViewById(R.id.rcv_order_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new SelectOrderAdapter(options, selected));
    }

    static final class SelectOrderAdapter extends RecyclerView.Adapter<SelectOrderAdapter.Holder> {
        private final List<OrderOption> options;
        private final OrderOption selected;

        SelectOrderAdapter(List<OrderOption> options, OrderOption selected) {
            this.options = options;
            this.selected = selected;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ticket_book__query_result__item_order, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final OrderOption option = options.get(position);
            holder.textView.setText(option.text);
            // The key in use is shown selected.
            holder.textView.setSelected(selected != null && selected.value == option.value);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.get().post(EVENT_TAG, option);
                }
            });
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView textView;

            Holder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_order);
            }
        }
    }
}
