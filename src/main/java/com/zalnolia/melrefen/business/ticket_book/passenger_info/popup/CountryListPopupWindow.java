package com.zalnolia.melrefen.business.ticket_book.passenger_info.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hwangjr.rxbus.RxBus;
import com.melrefen.airlines.model.airport.IssuingCountryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of countries by name (half the screen high). A tapped country is posted on the bus
 * under the tag given; the form that subscribes to it takes the country. The window closes on the
 * tap. A null list shows an empty window.
 */
class CountryListPopupWindow extends PopupWindow {

    CountryListPopupWindow(Context context, final List<IssuingCountryInfo> countries, final String eventTag) {
        super(context);
        final List<IssuingCountryInfo> items = countries == null ? new ArrayList<IssuingCountryInfo>() : countries;
        List<String> names = new ArrayList<>();
        for (IssuingCountryInfo country : items) {
            names.add(country == null ? "" : country.getName());
        }
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            RxBus.get().post(eventTag, items.get(position));
            dismiss();
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
