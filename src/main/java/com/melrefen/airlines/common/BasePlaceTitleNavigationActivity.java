/*
 * Adds from and to place labels to the title navigation. The labels are found once in onCreate and
 * set through final setters.
 */
package com.melrefen.airlines.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import wendu.dsbridge.R;

/**
 * 带出发地到目的地导航栏的activity
 * <p/>
 */
public class BasePlaceTitleNavigationActivity extends BaseTitleNavigationActivity {

    private View mLnlyTitleNavigation;
    private TextView mTvPlaceFrom;
    private TextView mTvPlaceTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLnlyTitleNavigation = findViewById(R.id.lnly_title_navigation);
        // The labels are looked up only when the navigation container exists. Otherwise both stay
        // null and every setter below does nothing.
        if (mLnlyTitleNavigation != null) {
            mTvPlaceFrom = findViewById(R.id.tv_place_from);
            mTvPlaceTo = findViewById(R.id.tv_place_to);
        }
    }

    /**
     * Calls made before onCreate also do nothing, since the labels are found there.
     */
    public final void setPlaceTitleNavigationFrom(String top) {
        if (mTvPlaceFrom != null) {
            mTvPlaceFrom.setText(top);
        }
    }

    public final void setPlaceTitleNavigationTo(String bottom) {
        if (mTvPlaceTo != null) {
            mTvPlaceTo.setText(bottom);
        }
    }

    /**
     * The int overloads pass a string resource id to TextView.setText, not a number to display.
     */
    public final void setPlaceTitleNavigationFrom(int top) {
        if (mTvPlaceFrom != null) {
            mTvPlaceFrom.setText(top);
        }
    }

    public final void setPlaceTitleNavigationTo(int bottom) {
        if (mTvPlaceTo != null) {
            mTvPlaceTo.setText(bottom);
        }
    }
}
