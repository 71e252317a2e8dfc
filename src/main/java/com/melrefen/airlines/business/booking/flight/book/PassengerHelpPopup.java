/*
 * Shows a popup listing passenger help tips. The constructor inflates the popup layout through
 * CommonPopup, binds the RecyclerView and close button, and sets up a vertical MultiTypeAdapter.
 * VerifyPriceInfo.ClosableTip is the only type it registers, and the inner binder renders each tip
 * as HTML text. Callers pass tips to setItems, which replaces the shown list, and the close button
 * calls dismiss.
 */
package com.melrefen.airlines.business.booking.flight.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drakeet.multitype.ItemViewBinder;
import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.repo.response.VerifyPriceInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.utils.Html;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.ArrayList;
import java.util.List;

public class PassengerHelpPopup extends CommonPopup {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The adapter's backing list. setItems refills this same instance rather than adopting the
     * caller's list.
     */
    List<Object> items = new ArrayList<>();
    MultiTypeAdapter adapter;

    public PassengerHelpPopup(Context context) {
        super(context, R.layout.ticket_book__passenger_help_popup);
        // Binding must come before mRecyclerView is used below, since this call is what assigns
        // it.
        ButterKnife.bind(this, getPopupView());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        // Only ClosableTip entries have a binder here, so setItems should receive lists of that
        // type.
        adapter.register(VerifyPriceInfo.ClosableTip.class, new PassengerHelpItemViewBinder());

        mRecyclerView.setAdapter(adapter);
    }

    final class PassengerHelpItemViewBinder extends ItemViewBinder<VerifyPriceInfo.ClosableTip, PassengerHelpItemViewBinder.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.contentView)
            HrefTextView mContentView;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public PassengerHelpItemViewBinder() {
        }

        @Override
        public final ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            View inflate = layoutInflater.inflate(R.layout.ticket_book__passenger_help_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        @Override
        public final void onBindViewHolder(ViewHolder viewHolder, VerifyPriceInfo.ClosableTip clickableContent) {
            ViewHolder holder = viewHolder;
            VerifyPriceInfo.ClosableTip tip = clickableContent;
            // The tip's content string is parsed as HTML markup before it is shown.
            holder.mContentView.setText(Html.fromHtml(tip.content), holder.mContentView);
        }
    }

    public final void setItems(List<?> list) {
        items.clear();
        // A null list leaves the popup empty. Otherwise the entries are copied, so later changes
        // to the caller's list show only after another setItems call.
        if (list != null) {
            items.addAll(list);
        }
        adapter.setItems(items);
        // The whole list is redrawn, since no per-item change is tracked.
        adapter.notifyDataSetChanged();
    }

    @Override
    @OnClick(R.id.closeBtn)
    public void dismiss() {
        super.dismiss();
    }
}
