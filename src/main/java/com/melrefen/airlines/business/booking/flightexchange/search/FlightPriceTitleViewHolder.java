/*
 * Recycler row holder that exposes a single title text view.
 */
package com.melrefen.airlines.business.booking.flightexchange.search;

import com.zalnolia.melrefen.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class FlightPriceTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.titleView)
    TextView mTitleView;

    public FlightPriceTitleViewHolder(View view) {
        super(view);
        // Binding inside the constructor fills mTitleView before the constructor returns, so
        // callers can use the field at once.
        ButterKnife.bind(this, view);
    }
}
