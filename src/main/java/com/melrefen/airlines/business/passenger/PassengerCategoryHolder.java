/*
 * Holds the view for one passenger category header row in a RecyclerView; the constructor binds
 * titleView through ButterKnife so that callers can set its text.
 */
package com.melrefen.airlines.business.passenger;

import com.zalnolia.melrefen.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PassengerCategoryHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.titleView)
    TextView titleView;

    public PassengerCategoryHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
