/*
 * Shows a popup listing two account types, "P" and "F", and reports a tapped one to a listener.
 * The constructor inflates the popup layout, binds mRecyclerView through ButterKnife, sets up a
 * vertical list with dividers and fills a multitype adapter with the two type codes. The inner
 * binder turns each code into a title and a description from string resources, and its click
 * handler passes the code to the listener, dismisses the popup and records a tracking event.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import android.content.Context;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.melrefen.airlines.tracker.Tracker2;
import com.zalnolia.melrefen.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseAccountPopup extends com.zalnolia.hnairlib.base.CommonPopup {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Each String item is routed to AccountTypeViewBinder; items is the list the adapter is given.
     */
    MultiTypeAdapter adapter;
    private final List<Object> items = new ArrayList<>();
    /**
     * Assigned from outside this class; while it stays null, taps on a row do nothing at all.
     */
    OnAccountTypeSelectListener listener;

    public interface OnAccountTypeSelectListener {
        void onAccountTypeSelected(String accountType);
    }

    public ChooseAccountPopup(Context context) {
        super(context, R.layout.booking__flightexchange_account__choose_popup);
        ButterKnife.bind(this, getPopupView());
        ButterKnife.bind(this, getPopupView());

        // The list must have its layout manager and adapter before it can show rows; both are set
        // here in the constructor.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(context.getResources().getDrawable(R.drawable.common_divider_h));
        mRecyclerView.addItemDecoration(divider);

        adapter = new MultiTypeAdapter();
        adapter.register(String.class, new AccountTypeViewBinder());

        // The order of adding decides the row order: "P" shows first, then "F".
        items.add("P");
        items.add("F");

        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The binder is an inner class so its click handler can read the popup's listener and call
     * dismiss.
     */
    public final class AccountTypeViewBinder
            extends ItemViewBinder<String, AccountTypeViewBinder.ViewHolder> {

        @Override
        public final void onBindViewHolder(final ViewHolder holder, final String type) {
            // A new listener is set on each bind, so a recycled row always reports the type it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Dismissal and tracking happen only after the listener has been told, and
                    // only when one is set.
                    if (listener != null) {
                        listener.onAccountTypeSelected(type);
                        dismiss();

                        if ("F".equals(type)) {
                            Tracker2.track("300964");
                        } else if ("P".equals(type)) {
                            Tracker2.track("300963");
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Only "P" and "F" get texts; any other string would leave the row's previous text in
            // place.
            if ("P".equals(type)) {
                holder.mTitleView.setText(R.string.ticket_book__query_result__choose_account_personal);
                holder.mDescView.setText(R.string.ticket_book__query_result__choose_account_personal_desc);
            } else if ("F".equals(type)) {
                holder.mTitleView.setText(R.string.ticket_book__query_result__choose_account_family);
                holder.mDescView.setText(R.string.ticket_book__query_result__choose_account_family_desc);
            }
        }



        @Override
        public final ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View root =
                    inflater.inflate(R.layout.booking__flightexchange_account_item, parent, false);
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
    }
}
