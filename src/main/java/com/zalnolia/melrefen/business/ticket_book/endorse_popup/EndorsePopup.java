/*
 * A bottom popup that lists endorsement service conditions for a trip. The constructor inflates
 * the layout, binds the views and sets the subtitle from the trip type. Callers then fill it with
 * showServiceConditions or switch it to the refund notice with showRobRefundNotice, and display it
 * with showAt.
 */
package com.zalnolia.melrefen.business.ticket_book.endorse_popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.List;

public class EndorsePopup extends CommonPopup {

    @BindView(R.id.rv_endorse)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;

    @BindView(R.id.tv_default_msg)
    TextView mTvDefaultMsg;

    @BindView(R.id.tv_rob_popup)
    TextView tvLug;

    private MultiTypeAdapter adapter;

    TripType tripType;
    private Context context;

    @OnClick(R.id.iv_endore_close)
    public void onClickClose() {
        dismiss();
    }

    public EndorsePopup(Context context, TripType tripType) {
        super(context, R.layout.ticket_book__endorse__popup_window);
        // The annotated view fields are empty until this binding runs, so it must come before the
        // recycler view and subtitle are touched below.
        ButterKnife.bind(this, getPopupView());
        this.context = context;
        this.tripType = tripType;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        adapter = new MultiTypeAdapter();
        StringBuffer buffer = new StringBuffer();
        // Calling equals on the constant means a null trip type takes the single-text branch
        // instead of throwing.
        if (TripType.MULTI_TRIP.equals(this.tripType)) {
            buffer.append(AppContext.getContext().getString(R.string.ticket_book__process3_endorse__detail));
            buffer.append("\n");
            // Multi-trip journeys get an extra line after the common detail text.
            buffer.append(AppContext.getContext().getString(R.string.ticket_book__process3_endorse__detail_multi_trip));
        } else {
            buffer.append(AppContext.getContext().getString(R.string.ticket_book__process3_endorse__detail));
        }
        mTvSubTitle.setText(buffer.toString());
    }

    /**
     * If the list is empty, the default message is shown and no adapter is attached. Otherwise
     * each ServiceCondition is rendered by ServiceConditionBinder.
     */
    public final void showServiceConditions(List<ServiceCondition> serviceConditions) {
        if (CollectionUtil.isEmpty(serviceConditions)) {
            mTvDefaultMsg.setVisibility(View.VISIBLE);
            mTvDefaultMsg.setText(context.getResources().getString(R.string.ticket_book__sorry_none_endorse));
        } else {
            // The binder is registered before the items are set, so the adapter can render
            // ServiceCondition rows.
            adapter.register(ServiceCondition.class, new ServiceConditionBinder());
            mRecyclerView.setAdapter(adapter);
            adapter.setItems(serviceConditions);
        }
    }


    public final void showAt(View parent) {
        // The popup is anchored to the bottom edge of the parent's window and centered
        // horizontally, with no offset.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void showRobRefundNotice() {
        // The list is hidden and the notice text view is shown in its place.
        mRecyclerView.setVisibility(View.GONE);
        tvLug.setVisibility(View.VISIBLE);
        tvLug.setText(context.getString(R.string.ticket_book__process__rob_refund_text));
    }
}
