package com.zalnolia.melrefen.business.flight.popup;

import android.content.Context;

import com.melrefen.airlines.repo.response.flight.CheckinInfo;

/** The automatic check-in notice of a trip: its title and description. */
public class CheckinPopup extends FlightTextPopup {

    public CheckinPopup(Context context, CheckinInfo checkinInfo) {
        super(context, checkinInfo.getTitle() == null ? "" : checkinInfo.getTitle(),
                checkinInfo.getDescription() == null ? "" : checkinInfo.getDescription());
    }
}
