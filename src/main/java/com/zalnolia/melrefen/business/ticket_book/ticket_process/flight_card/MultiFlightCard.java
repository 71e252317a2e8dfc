/*
 * Builds the multi-trip flight card. createView inflates the layout, binds the annotated views,
 * and sets up a vertical RecyclerView with a MultiTypeAdapter that renders each BookFlightMsgInfo
 * through MultiTripItemViewBinder. bindData then fills in the trip count, the local-time tip and
 * the trip list from a TicketProcessInfo. createView must run before bindData, because the
 * context, adapter and views that bindData uses are set there.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process.flight_card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.book.MultiTripItemViewBinder;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookFlightMsgInfo;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.TicketProcessInfo;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.ArrayList;

/**
 * 多程航班卡片
 */

public class MultiFlightCard extends BaseFlightCard {
  @BindView(R.id.tv_trip_num)
  TextView mTvTripNum;
  @BindView(R.id.multiRecyclerView)
  RecyclerView mMultiRecyclerView;
  @BindView(R.id.tv_tip_localtime)
  View mTipLocalTimeView;

  private Context context;
  private MultiTypeAdapter adapter;
  /**
   * Reused list that each bindData clears and refills, so the adapter holds only the latest trips.
   */
  private ArrayList<Object> items = new ArrayList<>();

  @Override
  public final View createView(Context context) {
    View view = View.inflate(context, R.layout.ticket_book__process_multitrip__layout_v2, null);
    this.context = context;
    ButterKnife.bind(this, view);

    mMultiRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));

    adapter = new MultiTypeAdapter();
    adapter.register(BookFlightMsgInfo.class, new MultiTripItemViewBinder());

    return view;
  }

  @Override
  public final void bindData(TicketProcessInfo info) {

    // Null info or an empty trip list returns before any view is touched.
    if (info == null || CollectionUtil.isEmpty(info.getMultiFlightMsgInfos())) {
      return;
    }

    if (info.isInter) {
      mTipLocalTimeView.setVisibility(View.VISIBLE);
    } else {
      mTipLocalTimeView.setVisibility(View.GONE);
    }

    int n = info.getMultiFlightMsgInfos().size();
    // The trip count is passed as the argument of a format resource; with three trips the string
    // is formatted with 3.
    mTvTripNum.setText(context.getResources().getString(R.string.ticket_book__format_total_index, n));

    items.clear();
    items.addAll(info.getMultiFlightMsgInfos());
    adapter.setItems(items);
    // The adapter is attached here rather than in createView, so the list stays without an adapter
    // until a bindData call passes the checks above.
    mMultiRecyclerView.setAdapter(adapter);
  }
}
