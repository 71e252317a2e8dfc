/*
 * Lists passengers as buttons for PassengerBabyAdultPopup. Each row shows the name from
 * PassengerUtils.getDisplayName for the adapter's adult mode. A tap forwards that row's
 * PassengerInfoWrapper to the listener set through setSelectListener. The popup creates this
 * adapter and installs a listener that passes the choice on and then closes the popup.
 */
package com.melrefen.airlines.ui.flight.book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.ui.passenger.PassengerUtils;
import com.zalnolia.melrefen.R;

import java.util.List;

public class PassengerBabyAdultAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<PassengerInfoWrapper> passengers;
    public Context context;
    /**
     * Set by the constructor and passed to PassengerUtils.getDisplayName for each row.
     */
    public boolean adultMode;

    /**
     * Read when a row is tapped, not when it is bound, so a listener set after the rows are drawn
     * still receives taps; while it is null, taps do nothing.
     */
    public PassengerBabyAdultPopup.BabyAdultPassengerSelectListener selectListener;

    public PassengerBabyAdultAdapter(List<PassengerInfoWrapper> passengers, Context context, boolean adult) {
        inflater = LayoutInflater.from(context);
        this.passengers = passengers;
        this.context = context;
        this.adultMode = adult;
    }

    public void setSelectListener(PassengerBabyAdultPopup.BabyAdultPassengerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public PassengerInfoWrapper getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolderItem;
        if (convertView == null) {
            // Rows are inflated only when no recycled view is passed in; the holder travels on the
            // view's tag.
            convertView = inflater.inflate(R.layout.ticket_book__baby_adult_adpater_layout, parent, false);
            viewHolderItem = new ViewHolderItem(convertView);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }
        final PassengerInfoWrapper passengerInfoWrapper = passengers.get(position);
        // A null wrapper or a wrapper with no passenger clears the row's text and click listener.
        if (passengerInfoWrapper != null && passengerInfoWrapper.passenger != null) {
            viewHolderItem.passengerNameView.setText(PassengerUtils.getDisplayName(passengerInfoWrapper, adultMode));
            // A new listener on each bind captures this row's wrapper, replacing the one for
            // whichever passenger the recycled row showed before.
            viewHolderItem.passengerNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onPassengerSelected(passengerInfoWrapper);
                    }
                }
            });
        } else {
            viewHolderItem.passengerNameView.setText("");
            viewHolderItem.passengerNameView.setOnClickListener(null);
        }
        return convertView;
    }

    public static class ViewHolderItem {
        @BindView(R.id.tv_passenger_name)
        Button passengerNameView;

        public ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
