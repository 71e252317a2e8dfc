package com.zalnolia.melrefen.business.ticket_book.passenger_info.popup;

import android.content.Context;

import com.melrefen.airlines.model.airport.IssuingCountryInfo;

import java.util.List;

/** Issuing-country choice of the passenger forms; the chosen country goes out under {@link #EVENT_TAG}. */
public class IssuingCountryPopupWindow extends CountryListPopupWindow {

    public static final String EVENT_TAG = "SelectIssuingCountryPopupWindow.EVENT_TAG";

    public IssuingCountryPopupWindow(Context context, List<IssuingCountryInfo> countries) {
        super(context, countries, EVENT_TAG);
    }
}
