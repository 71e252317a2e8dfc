package com.melrefen.airlines.ui.flight.result;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;

/**
 * 抢票的cabin item 入口
 */

public class FlightRobViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled in by FlightRobViewHolder_ViewBinding. The fields stay package-private so the binding
     * can assign them directly.
     */
    @BindView
    TextView descriptionText;
    @BindView
    TextView cabinsText;
    @BindView
    TextView infoText;
    @BindView
    TextView priceText;
    @BindView
    TextView taxText;
    @BindView
    TextView toPayText;
    @BindView
    FlexboxLayout flexboxlayout;


    protected FlightRobViewHolder() {
        super(null);
    }

    public interface OnClickRobListener {
    }
}
