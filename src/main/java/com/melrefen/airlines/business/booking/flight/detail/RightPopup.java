/*
 * Popup built on the shared CommonPopup base that inflates its own layout and binds its views with
 * ButterKnife. It shows a list through a FlightListAdapter, plus an optional subtitle line. The
 * close button dismisses it.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.List;

public class RightPopup extends CommonPopup {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.subNameView)
    TextView subNameView;
    FlightListAdapter adapter;

    public RightPopup(Context context) {
        super(context, R.layout.ticket_book__right_popup);
        // Binding must come before the adapter is created, because the adapter is given
        // mRecyclerView, which stays null until bind fills it.
        ButterKnife.bind(this, getPopupView());
        adapter = new FlightListAdapter(mRecyclerView);
    }

    public final void setItems(List<?> items) {
        adapter.setItems(items);
    }

    public final void setSubName(String subName) {
        // A null or empty subtitle hides the view with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(subName)) {
            subNameView.setText(subName);
            subNameView.setVisibility(View.VISIBLE);
        } else {
            subNameView.setText(subName);
            subNameView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.closeBtn)
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
