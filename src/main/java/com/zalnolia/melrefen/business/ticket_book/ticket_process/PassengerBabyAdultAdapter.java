/*
 * Renders a list of passengers as one button each, labelled with the passenger's booking number
 * and display name, and reports a tapped passenger through a
 * PassengerPickerPopup.PassengerPickListener. The list is held by reference, and rows are recycled
 * through a view holder kept in the view tag. A tap made while no listener is set does nothing.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.business.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.business.passenger.PassengerUtil;
import com.melrefen.airlines.common.type.DiscountType;
import com.zalnolia.melrefen.R;

import java.util.List;

public final class PassengerBabyAdultAdapter extends BaseAdapter {
    private List<PassengerInfoWrapper> passengers;
    private Context context;
    private LayoutInflater inflater;
    /**
     * These three are passed unchanged to PassengerUtil.getDisplayName. The constructor leaves
     * them at their defaults, null and false.
     */
    DiscountType discountType;
    boolean extraFlag;
    boolean otherFlag;
    private PassengerPickerPopup.PassengerPickListener listener;

    public final void setPickListener(PassengerPickerPopup.PassengerPickListener pickListener) {
        this.listener = pickListener;
    }

    public PassengerBabyAdultAdapter(List<PassengerInfoWrapper> passengers, Context context) {
        inflater = LayoutInflater.from(context);
        this.passengers = passengers;
        this.context = context;
    }

    public int getCount() {
        return passengers.size();
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.ticket_book__baby_adult_adpater_layout, parent, false);
            holder = new ViewHolderItem(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }
        final PassengerInfoWrapper passenger = (PassengerInfoWrapper) this.passengers.get(position);
        // A row with a passenger shows 乘机人 plus selectedIndex + 1 and the display name; for
        // example, selectedIndex 0 gives 乘机人1: followed by the name. A null wrapper or passenger
        // leaves a blank button with its old listener removed, since the view may be recycled.
        if (!(passenger == null || passenger.passenger == null)) {
            holder.passengerNameView.setText("乘机人" + (passenger.selectedIndex + 1) + ": " + PassengerUtil.getDisplayName(passenger, this.extraFlag, this.discountType, this.otherFlag));
            // The listener field is read at click time, so a listener set after binding still
            // receives picks.
            holder.passengerNameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (PassengerBabyAdultAdapter.this.listener != null) {
                        PassengerBabyAdultAdapter.this.listener.onPick(passenger);
                    }
                }
            });
        } else {
            holder.passengerNameView.setText("");
            holder.passengerNameView.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Returns the raw list element, which may be null.
     */
    public final Object getItem(int position) {
        return (PassengerInfoWrapper) this.passengers.get(position);
    }

    static class ViewHolderItem {
        @BindView(R.id.tv_passenger_name)
        Button passengerNameView;

        public ViewHolderItem(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
