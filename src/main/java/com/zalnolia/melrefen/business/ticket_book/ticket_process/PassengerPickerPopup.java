package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrefen.airlines.business.passenger.PassengerInfoWrapper;
import com.melrefen.airlines.repo.response.QueryFavoritePassengerInfo;

import java.util.List;

/**
 * Bottom list of passengers to pick one from (the adult who travels with an infant): one row per
 * passenger with the Chinese name, else the English name; a tap reports the passenger and closes.
 */
public class PassengerPickerPopup extends PopupWindow {

    /** Receives the passenger the user picks. */
    public interface PassengerPickListener {
        void onPick(PassengerInfoWrapper picked);
    }

    private PassengerPickListener pickListener;

    public PassengerPickerPopup(Activity activity, List<PassengerInfoWrapper> passengers) {
        super(activity);
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        if (passengers != null) {
            for (final PassengerInfoWrapper wrapper : passengers) {
                if (wrapper == null) {
                    continue;
                }
                TextView row = new TextView(activity);
                row.setPadding(pad, pad, pad, pad);
                row.setText(displayName(wrapper.passenger));
                row.setOnClickListener(v -> {
                    if (pickListener != null) {
                        pickListener.onPick(wrapper);
                    }
                    dismiss();
                });
                list.addView(row);
            }
        }
        scrollView.addView(list);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setPickListener(PassengerPickListener pickListener) {
        this.pickListener = pickListener;
    }

    private static String displayName(QueryFavoritePassengerInfo.FavorPassengerInfo passenger) {
        if (passenger == null) {
            return "";
        }
        if (!TextUtils.isEmpty(passenger.nameCn)) {
            return passenger.nameCn;
        }
        String surname = passenger.surnameEn == null ? "" : passenger.surnameEn;
        String name = passenger.nameEn == null ? "" : passenger.nameEn;
        return (surname + "/" + name).replaceAll("^/|/$", "");
    }
}
