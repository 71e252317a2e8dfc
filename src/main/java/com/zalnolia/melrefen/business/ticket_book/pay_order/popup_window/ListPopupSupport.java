package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Shared body of the bank-card pay screen's bottom popups: a white panel with a title, rows of
 * text (each row runs its action and closes the popup; with a null popup the row leaves it open)
 * or a block of text, and a cancel row.
 * Outside touches close the popup.
 */
class ListPopupSupport {

    interface RowAction {
        void onRow(int index);
    }

    private ListPopupSupport() {
    }

    static void setUp(PopupWindow popup, View content) {
        popup.setContentView(content);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    static LinearLayout panel(Context context, String title) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        if (title != null) {
            TextView titleView = row(context, title);
            titleView.setTextColor(Color.GRAY);
            panel.addView(titleView);
        }
        return panel;
    }

    static View rows(Context context, final PopupWindow popup, List<String> labels, final RowAction action) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < labels.size(); i++) {
            final int index = i;
            TextView row = row(context, labels.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onRow(index);
                    if (popup != null) {
                        popup.dismiss();
                    }
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        int max = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                labels.size() > 8 ? max : ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    static View cancelRow(Context context, final PopupWindow popup) {
        TextView cancel = row(context, context.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return cancel;
    }

    static TextView text(Context context, String text) {
        TextView view = row(context, text);
        view.setGravity(Gravity.START);
        return view;
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }
}
