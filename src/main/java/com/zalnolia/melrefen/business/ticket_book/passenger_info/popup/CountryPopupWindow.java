package com.zalnolia.melrefen.business.ticket_book.passenger_info.popup;

import android.content.Context;

import com.melrefen.airlines.model.airport.IssuingCountryInfo;

import java.util.List;

/** Nationality choice of the passenger forms; the chosen country goes out under {@link #EVENT_TAG}. */
public class CountryPopupWindow extends CountryListPopupWindow {

    public static final String EVENT_TAG = "SelectCountryPopupWindow.EVENT_TAG";

    public CountryPopupWindow(Context context, List<IssuingCountryInfo> countries) {
        super(context, countries, EVENT_TAG);
    }
}
