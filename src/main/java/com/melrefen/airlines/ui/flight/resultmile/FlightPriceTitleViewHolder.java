/*
 * Holds the title TextView of a price-group row and shows the item's group name framed by dashes.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.zalnolia.melrefen.R;

public class FlightPriceTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.titleView)
    TextView mTitleView;

    public FlightPriceTitleViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Example: a group name "Economy" is shown as "—— Economy ——"; a null name prints as "null"
     * through String.format.
     */
    public void bind(FlightPriceItem priceItem) {
        String title = priceItem.getGroupName();
        mTitleView.setText(String.format("—— %s ——", title));
    }

}
