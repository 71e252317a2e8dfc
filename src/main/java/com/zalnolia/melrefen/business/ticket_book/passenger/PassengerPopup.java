package com.zalnolia.melrefen.business.ticket_book.passenger;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnolia.melrefen.R;

/**
 * Bottom sheet to pick the passenger counts of a search: adults, children and (except for
 * multi-city searches, mode 3) infants, each with minus and plus buttons, and a confirm button that
 * reports the counts. Adults stay between 1 and 9 with children, children at most two and infants
 * at most one per adult.
 */
public class PassengerPopup extends PopupWindow {
    /** Mode of a cash search. */
    public static final int MODE_CASH = 1;
    /** Mode of a points search. */
    public static final int MODE_POINTS = 2;
    /** Mode of a multi-city search: no infants. */
    public static final int MODE_MULTI = 3;
    private static final int MAX_PASSENGERS = 9;

    /** Receives the confirmed counts. */
    public interface PassengerPopupListener {
        void onPassengerNumChanged(String adultNum, String childNum, String infantNum);
    }

    public PassengerPopupListener listener;

    private final boolean international;
    private final int mode;
    private int adultNum;
    private int childNum;
    private int infantNum;
    private TextView adultView;
    private TextView childView;
    private TextView infantView;

    public PassengerPopup(Activity activity, boolean international, int adultNum, int childNum,
                          int infantNum, int mode) {
        super(activity);
        this.international = international;
        this.mode = mode;
        this.adultNum = Math.max(1, adultNum);
        this.childNum = Math.max(0, childNum);
        this.infantNum = mode == MODE_MULTI ? 0 : Math.max(0, infantNum);
        setContentView(buildContent(activity));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public boolean isInternational() {
        return international;
    }

    private int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private LinearLayout buildContent(final Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(activity, 16);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(R.string.oldscreens_passenger_popup_title);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        adultView = addRow(activity, root, R.string.oldscreens_passenger_popup_adult, 0);
        childView = addRow(activity, root, R.string.oldscreens_passenger_popup_child, 1);
        if (mode != MODE_MULTI) {
            infantView = addRow(activity, root, R.string.oldscreens_passenger_popup_infant, 2);
        }
        Button confirm = new Button(activity);
        confirm.setText(R.string.oldscreens_passenger_popup_confirm);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPassengerNumChanged(String.valueOf(adultNum), String.valueOf(childNum),
                        String.valueOf(infantNum));
            }
            dismiss();
        });
        root.addView(confirm);
        showCounts();
        return root;
    }

    private TextView addRow(Activity activity, LinearLayout root, int labelRes, final int which) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(activity);
        label.setText(labelRes);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button minus = new Button(activity);
        minus.setText("-");
        TextView count = new TextView(activity);
        count.setGravity(Gravity.CENTER);
        count.setMinWidth(dp(activity, 40));
        Button plus = new Button(activity);
        plus.setText("+");
        minus.setOnClickListener(v -> change(which, -1));
        plus.setOnClickListener(v -> change(which, 1));
        row.addView(minus);
        row.addView(count);
        row.addView(plus);
        root.addView(row);
        return count;
    }

    /** Applies one step when the result stays within the limits. */
    private void change(int which, int delta) {
        int adult = adultNum;
        int child = childNum;
        int infant = infantNum;
        if (which == 0) {
            adult += delta;
        } else if (which == 1) {
            child += delta;
        } else {
            infant += delta;
        }
        if (adult < 1 || child < 0 || infant < 0 || adult + child > MAX_PASSENGERS
                || child > adult * 2 || infant > adult) {
            return;
        }
        adultNum = adult;
        childNum = child;
        infantNum = infant;
        showCounts();
    }

    private void showCounts() {
        adultView.setText(String.valueOf(adultNum));
        childView.setText(String.valueOf(childNum));
        if (infantView != null) {
            infantView.setText(String.valueOf(infantNum));
        }
    }
}
