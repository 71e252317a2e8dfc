package com.zalnolia.melrefen.business.ticket_book.query_result.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.flight.SortSelView;
import com.zalnolia.melrefen.business.home.special_ticket.SpecialSortBean;
import com.zalnolia.hnairlib.component.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of sort orders that drops down under a SortSelView. A tap on an order reports it to
 * the listener with the changed flag set; the listener decides whether to close the window. A tap
 * on the dimmed background closes it.
 */
public class SortPopupWindow extends BasePopupWindow {

    public SortPopupWindow(Context context, List<Object> items, SpecialSortBean selected,
                           SortSelView.SortChangeListener listener) {
        super(context);
        View contentView = View.inflate(context, R.layout.ticket_book__query_result__popup_select_order, null);
        setContentView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.common__half_transparent)));

        List<SpecialSortBean> beans = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof SpecialSortBean) {
                    beans.add((SpecialSortBean) item);
                }
            }
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.rcv_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new SortAdapter(beans, selected, listener));
    }

    private static final class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {
        private final List<SpecialSortBean> beans;
        private final SpecialSortBean selected;
        private final SortSelView.SortChangeListener listener;

        SortAdapter(List<SpecialSortBean> beans, SpecialSortBean selected, SortSelView.SortChangeListener listener) {
            this.beans = beans;
            this.selected = selected;
            this.listener = listener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final SpecialSortBean bean = beans.get(position);
            holder.nameView.setText(bean.getName());
            holder.nameView.setSelected(selected != null && selected.getSortType() == bean.getSortType());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSortChanged(bean, true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView nameView;

            Holder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
