/*
 * Shows a popup list of passengers to pick from, with an empty view when there are none. The
 * constructor inflates the popup through CommonPopup and makes the shadow background dismiss it.
 * It also attaches a PassengerBabyAdultAdapter whose listener forwards the chosen passenger to
 * this popup's selectListener, then dismisses. setSelectListener must be called before a row is
 * tapped, because the forwarding callback calls selectListener directly.
 */
package com.melrefen.airlines.ui.flight.book;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.base.CommonPopup;

import java.util.List;

public class PassengerBabyAdultPopup extends CommonPopup {
    public View popupView;
    public Context popupContext;
    public ListView passengerListView;
    public View emptyView;
    public List<PassengerInfoWrapper> passengers;

    public PassengerBabyAdultAdapter adapter;

    public BabyAdultPassengerSelectListener selectListener;

    public PassengerBabyAdultPopup(Activity context, List<PassengerInfoWrapper> appPassengerInfos, boolean isAdult) {
        super(context, R.layout.ticket_book__baby_adult_layout);
        this.popupContext = context;
        // initViews reads popupView, so this assignment has to come before that call.
        this.popupView = getPopupView();
        this.passengers = appPassengerInfos;
        initViews();
        // The adapter gets the same list reference that the passengers field holds.
        adapter = new PassengerBabyAdultAdapter(appPassengerInfos, context, isAdult);
        adapter.setSelectListener(new BabyAdultPassengerSelectListener() {
            @Override
            public void onPassengerSelected(PassengerInfoWrapper passenger) {
                selectListener.onPassengerSelected(passenger);
                PassengerBabyAdultPopup.this.dismiss();
            }

        });
        passengerListView.setAdapter(adapter);
    }

    public void initViews() {
        // bgShadowView is inherited from CommonPopup; a tap on the shadow dismisses the popup.
        bgShadowView = (TextView) popupView.findViewById(R.id.tv_popup_bg_shadow);
        bgShadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassengerBabyAdultPopup.this.dismiss();
            }
        });

        passengerListView = popupView.findViewById(R.id.ll_baby_adult_passenger);
        emptyView = popupView.findViewById(R.id.empty_view);
        // The ListView shows emptyView in place of rows while the adapter has no items.
        passengerListView.setEmptyView(emptyView);

    }

    public void setSelectListener(BabyAdultPassengerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

    }

    public interface BabyAdultPassengerSelectListener {
        public void onPassengerSelected(PassengerInfoWrapper passenger);
    }

}
