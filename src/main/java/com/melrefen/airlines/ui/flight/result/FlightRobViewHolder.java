/*
 * Holds the seven views of a RecyclerView row. The constructor only passes the row view to
 * RecyclerView.ViewHolder, and the annotated fields stay null until
 * FlightRobViewHolder_ViewBinding fills them by resource id.
 */
package com.melrefen.airlines.ui.flight.result;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.zalnolia.melrefen.R;

/**
 * 抢票的cabin item 入口
 */

public class FlightRobViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_description)
    TextView descriptionText;
    @BindView(R.id.tv_cabins)
    TextView cabinsText;
    /**
     * infoText is bound to the view with id someRightView, not to an id that follows the field's
     * name.
     */
    @BindView(R.id.someRightView)
    TextView infoText;
    @BindView(R.id.tv_ticket_price)
    TextView priceText;
    @BindView(R.id.tv_tax_cost)
    TextView taxText;
    @BindView(R.id.tv_to_select)
    TextView toPayText;
    @BindView(R.id.flexboxlayout)
    FlexboxLayout flexboxlayout;


    protected FlightRobViewHolder(View itemView) {
        super(itemView);
    }

    public interface OnClickRobListener {
    }
}
