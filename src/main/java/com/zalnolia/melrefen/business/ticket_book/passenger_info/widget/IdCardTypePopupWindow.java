package com.zalnolia.melrefen.business.ticket_book.passenger_info.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.business.ticket_book.passenger_info.model.IdCardType;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of document types. A tapped type is posted on the bus under
 * {@link #EVENT_TAG}; the form that subscribes to it takes the type and closes the window.
 */
public class IdCardTypePopupWindow extends PopupWindow {

    public static final String EVENT_TAG = "SelectIdCardWheelPopupWindow.EVENT_TAG";

    public IdCardTypePopupWindow(Context context, final List<IdCardType> types, IdCardType selected) {
        super(context);
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < types.size(); i++) {
            names.add(types.get(i).name);
            if (selected != null && selected.code.equals(types.get(i).code)) {
                checked = i;
            }
        }
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, names));
        if (checked >= 0) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> RxBus.get().post(EVENT_TAG, types.get(position)));
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
