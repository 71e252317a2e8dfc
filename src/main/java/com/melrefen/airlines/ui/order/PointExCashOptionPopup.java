/*
 * Shows a popup listing the points-for-cash options and reports the one the user taps. The
 * constructor inflates the popup layout, binds its RecyclerView and registers a row binder for
 * PointExCash items. setOptions then replaces the list and records which option is current, so
 * that option's row is drawn selected. Tapping a row passes that option to the listener given to
 * setOnSelectedListener and dismisses the popup.
 */
package com.melrefen.airlines.ui.order;

import android.content.Context;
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
import com.melrefen.airlines.api.model.order.PointExCash;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.ArrayList;
import java.util.List;

public class PointExCashOptionPopup extends CommonPopup {

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    /**
     * Reused across calls: setOptions empties and refills it, and the adapter is pointed at this
     * same list.
     */
    public List options = new ArrayList<>();
    public MultiTypeAdapter adapter;
    /**
     * Each row's option is compared to this with equals, so the highlighted row depends on
     * PointExCash equality.
     */
    public PointExCash selectedPointExCash;
    public OnSelectedPointExCashListener listener;

    public PointExCashOptionPopup(Context context) {
        super(context, R.layout.ticket_book__pay_order_point_exchange_cash_option_popup);
        // Views must be bound before setupRecyclerView reads mRecyclerView.
        ButterKnife.bind(this, getPopupView());

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,
                false));
        DividerItemDecoration decoration =
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // The divider drawn between rows comes from this drawable.
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.common_divider_h_tine));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new MultiTypeAdapter();
        adapter.register(PointExCash.class, new PointExCashOptionItemViewBinder());
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnSelectedListener(OnSelectedPointExCashListener listener) {
        this.listener = listener;
    }

    /**
     * A null list leaves no rows, and a null current leaves no row highlighted.
     */
    public void setOptions(List pointExCashes, PointExCash current) {
        selectedPointExCash = current;
        options.clear();
        if (pointExCashes != null) {
            options.addAll(pointExCashes);
        }
        // Calling notifyDataSetChanged redraws all rows so the highlight follows the new current
        // option.
        adapter.setItems(options);
        adapter.notifyDataSetChanged();
    }

    public class PointExCashOptionItemViewBinder extends
            ItemViewBinder<PointExCash, PointExCashOptionItemViewBinder.ViewHolder> {

        @Override public ViewHolder onCreateViewHolder
                (LayoutInflater layoutInflater,
                        ViewGroup viewGroup) {
            View view = layoutInflater.inflate(
                    R.layout.ticket_book__pay_order_point_exchange_cash_option_item, viewGroup,
                    false);
            return new ViewHolder(view);
        }

        @Override public void onBindViewHolder(ViewHolder viewHolder,
                final PointExCash s) {
            // e.g. point 5000 and cash 50 fill the two placeholders with 5000 and 50.
            String pointDesc = String.format("%s积分 抵扣¥%s", s.getPoint(), s.getCash());
            viewHolder.mContentView.setText(pointDesc);
            // Set in both branches because rows are recycled; otherwise a reused row would keep an
            // earlier highlight.
            if (s.equals(selectedPointExCash)) {
                viewHolder.mContentView.setSelected(true);
            } else {
                viewHolder.mContentView.setSelected(false);
            }
            // Each bind installs a new listener capturing this row's option s, so a recycled row
            // reports the option it now shows.
            viewHolder.mContentView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onPointExCashSelected(s);
                    }
                    // The popup closes on any tap, even when no listener is set.
                    dismiss();
                }
            });
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.contentView) TextView mContentView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
