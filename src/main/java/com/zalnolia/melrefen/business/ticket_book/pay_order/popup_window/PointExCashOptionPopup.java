/*
 * Shows a popup list of point-for-cash options, one clickable row per PointExCash, and reports the
 * option the user picks. The constructor binds the RecyclerView, gives it a vertical layout with
 * dividers and registers the row binder with a MultiTypeAdapter. updateOptions then refills the
 * shared items list and records the selected option, which each row compares against to set its
 * selected state. Tapping a row passes that option to the select listener, if one is set, and
 * closes the popup.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.melrefen.airlines.business.order.PointExCashSelectListener;
import com.melrefen.airlines.repo.response.PointExCash;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑现金的弹出式
 */
public class PointExCashOptionPopup extends CommonPopup {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    PointExCashSelectListener selectListener;

    /**
     * One list reused across updates: it is cleared and refilled in place, then handed to the
     * adapter again.
     */
    List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter;
    /**
     * Option shown as selected; each row's item is compared to it with equals.
     */
    PointExCash selectedCash;

    public PointExCashOptionPopup(Context context) {
        super(context, R.layout.ticket_book__pay_order_point_exchange_cash_option_popup);
        // Binding must come first, because mRecyclerView is only assigned by this call and is
        // configured just below.
        ButterKnife.bind(this, getPopupView());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = context.getResources().getDrawable(R.drawable.common_divider_h_tine);
        itemDecoration.setDrawable(drawable);
        mRecyclerView.addItemDecoration(itemDecoration);

        adapter = new MultiTypeAdapter();
        // PointExCash is the only type registered, so options passed to updateOptions should
        // contain only PointExCash items.
        adapter.register(PointExCash.class, new PointExCashOptionItemViewBinder());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A null options list yields an empty popup; notifyDataSetChanged redraws every row, including
     * selection states.
     */
    public final void updateOptions(List<?> options, PointExCash selectedCash) {
        this.selectedCash = selectedCash;
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public final void setSelectListener(PointExCashSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    final class PointExCashOptionItemViewBinder extends ItemViewBinder {

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.contentView)
            TextView mContentView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root = inflater.inflate(R.layout.ticket_book__pay_order_point_exchange_cash_option_item, parent, false);

            return new ViewHolder(root);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
            final ViewHolder h = (ViewHolder) holder;
            final PointExCash c = (PointExCash) item;

            // The point count fills the first placeholder and the cash amount the second.
            String text = String.format("%s积分 抵扣¥%s", c.getPoint(), c.getCash());
            h.mContentView.setText(text);

            // Both branches set the state explicitly because recycled rows may still carry the
            // selection of a previous item.
            if (c.equals(selectedCash)) {
                h.mContentView.setSelected(true);
            } else {
                h.mContentView.setSelected(false);
            }

            h.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The listener is optional; the popup closes after a tap either way.
                    if (selectListener != null) {
                        selectListener.onPointExCashSelected(c);
                    }
                    dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
