/*
 * Renders a multi-trip booking card. createCardView inflates the layout and binds the annotated
 * views. It also gives the RecyclerView a vertical layout and creates a MultiTypeAdapter that
 * draws each BookFlightMsgInfo through MultiTripItemViewBinder. updateFlight then fills the card
 * from a TicketProcessInfo: it toggles the local-time tip and the connecting-flights note and
 * hands the leg list to the adapter. createCardView must run before updateFlight, which uses the
 * bound views, the stored context and the adapter created there.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.api.model.book.VerifyPriceInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;

public class MultiFlightCard extends FlightCardAbs {
    @BindView(R.id.tv_trip_num)
    TextView mTvTripNum;
    @BindView(R.id.multiRecyclerView)
    RecyclerView mMultiRecyclerView;
    @BindView(R.id.tv_tip_localtime)
    View mTipLocalTimeView;
    @BindView(R.id.connecting_flights_text)
    TextView connectingFlightsTextView;

    /**
     * Kept from createCardView so updateFlight can look up string resources.
     */
    public Context context;
    public MultiTypeAdapter adapter;
    /**
     * One list instance reused across updates: updateFlight clears and refills it, then hands it
     * to the adapter again.
     */
    public ArrayList<BookFlightMsgInfo> items = new ArrayList<>();


    @Override
    public View createCardView(Context context) {
        View rootView = View.inflate(context, R.layout.ticket_book__process_multitrip__layout_v2, null);
        this.context = context;
        ButterKnife.bind(this, rootView);

        mMultiRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter();
        // BookFlightMsgInfo is the only class registered, matching the element type of items.
        adapter.register(BookFlightMsgInfo.class, new MultiTripItemViewBinder());
        return rootView;
    }

    @Override
    public void updateFlight(TicketProcessInfo info, VerifyPriceInfo verifyInfo, boolean hasExpandConnect) {
        // A null info or an empty leg list returns early, so the card keeps whatever it last
        // showed.
        if (info == null || CollectionUtil.isEmpty(info.getMultiFlightMsgInfos())) {
            return;
        }

        if (info.isInter) {
            mTipLocalTimeView.setVisibility(View.VISIBLE);
        } else {
            mTipLocalTimeView.setVisibility(View.GONE);

        }

        if (hasExpandConnect) {
            connectingFlightsTextView.setVisibility(View.VISIBLE);
        } else {
            connectingFlightsTextView.setVisibility(View.GONE);
        }


        int tripNum = info.getMultiFlightMsgInfos().size();
        // The leg count is the format argument; for example, three legs pass 3 to the format
        // string.
        mTvTripNum.setText(context.getResources().getString(R.string.ticket_book__format_total_index, tripNum));
        items.clear();
        items.addAll(info.getMultiFlightMsgInfos());
        adapter.setItems(items);
        // Setting the adapter again after setItems makes the RecyclerView rebind its rows from the
        // refilled list.
        mMultiRecyclerView.setAdapter(adapter);
    }
}
