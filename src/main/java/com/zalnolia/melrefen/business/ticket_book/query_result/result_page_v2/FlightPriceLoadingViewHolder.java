/*
 * Renders one loading-status row in a RecyclerView. The public constructor inflates the row
 * layout, ButterKnife fills the icon and text fields, and then bindState is called each time the
 * adapter binds an item to this holder.
 */
package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.wrap.GlideWrap;
import com.melrefen.airlines.ui.flight.result.FlightLoadingItem;

public class FlightPriceLoadingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iconView)
    ImageView mIconView;
    @BindView(R.id.infoView)
    TextView mInfoView;

    public FlightPriceLoadingViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view to its parent itself.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item_view2, parent, false));
    }

    private FlightPriceLoadingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both branches set the icon's visibility because a recycled holder may still show the
     * previous item's state; a null state fails the equals test and hides the icon, and the info
     * text is set in every case.
     */
    public final void bindState(FlightLoadingItem loadingState) {
        String state = loadingState.getState();
        if ("state_loading".equals(state)) {
            mIconView.setVisibility(View.VISIBLE);
            GlideWrap.loadResource(mIconView, R.mipmap.melrefen_common__white_block_loading);
        } else {
            mIconView.setVisibility(View.GONE);
        }
        mInfoView.setText(loadingState.getInfo());
    }
}
