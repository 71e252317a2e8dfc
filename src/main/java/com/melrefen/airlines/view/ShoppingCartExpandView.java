package com.melrefen.airlines.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The opened cart over a flight list or detail: a header with the fold, share and favourite
 * actions, the passenger summary (a one-line info, or one row per passenger type with its title
 * and price), an optional tips line and the list of trips in the cart. It is shown while the cart
 * bar ({@link ShoppingCartView}) is expanded.
 */
public class ShoppingCartExpandView extends LinearLayout {

    private final TextView foldView;
    private final ImageView shareView;
    private final ImageView favoriteView;
    private final TextView topTipsView;
    private final TextView passengerInfoView;
    private final View midDivider;
    private final LinearLayout passengerView;
    private final TextView[] adultRow;
    private final TextView[] childRow;
    private final TextView[] infantRow;
    private final RecyclerView recyclerView;

    public ShoppingCartExpandView(Context context) {
        this(context, null);
    }

    public ShoppingCartExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        foldView = new TextView(context);
        header.addView(foldView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        favoriteView = new ImageView(context);
        header.addView(favoriteView);
        shareView = new ImageView(context);
        header.addView(shareView);
        addView(header);

        topTipsView = new TextView(context);
        topTipsView.setVisibility(GONE);
        addView(topTipsView);

        passengerInfoView = new TextView(context);
        addView(passengerInfoView);

        midDivider = new View(context);
        addView(midDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        passengerView = new LinearLayout(context);
        passengerView.setOrientation(VERTICAL);
        adultRow = addPassengerRow(context);
        childRow = addPassengerRow(context);
        infantRow = addPassengerRow(context);
        passengerView.setVisibility(GONE);
        addView(passengerView);

        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setVisibility(GONE);
    }

    private TextView[] addPassengerRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        TextView title = new TextView(context);
        row.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView price = new TextView(context);
        row.addView(price);
        passengerView.addView(row);
        return new TextView[]{title, price};
    }

    /** Shown while the cart bar is expanded, gone while it is folded. */
    public void setExpand(boolean expand) {
        setVisibility(expand ? VISIBLE : GONE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setFoldViewListener(View.OnClickListener listener) {
        foldView.setOnClickListener(listener);
    }

    public void setShareViewVisibility(int visibility) {
        shareView.setVisibility(visibility);
    }

    public void setShareViewListener(View.OnClickListener listener) {
        shareView.setOnClickListener(listener);
    }

    public void setFavoriteViewVisibility(int visibility) {
        favoriteView.setVisibility(visibility);
    }

    public void setFavoriteViewListener(View.OnClickListener listener) {
        favoriteView.setOnClickListener(listener);
    }

    public void setFavoriteSelected(boolean selected) {
        favoriteView.setSelected(selected);
    }

    public void setTopTipsVisibility(int visibility) {
        topTipsView.setVisibility(visibility);
    }

    public void setPassengerInfo(String info) {
        passengerInfoView.setText(info);
    }

    public void setPassengerInfoVisibility(int visibility) {
        passengerInfoView.setVisibility(visibility);
    }

    public void setMidDividerVisibility(boolean visible) {
        midDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The rows of prices per passenger type. */
    public void setPassengerViewVisibility(int visibility) {
        passengerView.setVisibility(visibility);
    }

    public void setPassengerAdult(String title, String price) {
        setRow(adultRow, VISIBLE, title, price, true);
    }

    public void setPassengerChild(int visibility, String title, String price) {
        setRow(childRow, visibility, title, price, true);
    }

    /** positivePrice false greys the price (a zero or missing price). */
    public void setPassengerChild(int visibility, String title, String price, boolean positivePrice) {
        setRow(childRow, visibility, title, price, positivePrice);
    }

    public void setPassengerInfant(int visibility, String title, String price) {
        setRow(infantRow, visibility, title, price, true);
    }

    public void setPassengerInfant(int visibility, String title, String price, boolean positivePrice) {
        setRow(infantRow, visibility, title, price, positivePrice);
    }

    private static void setRow(TextView[] row, int visibility, String title, String price,
            boolean positivePrice) {
        ((View) row[0].getParent()).setVisibility(visibility);
        row[0].setText(title);
        row[1].setText(price);
        row[1].setEnabled(positivePrice);
    }
}
