/*
 * Handles a confirm click for SelectStatePopupWindow. If a listener is set, it passes the
 * StateInfo at the popup's selected index, then dismisses the popup either way.
 */
package com.melrefen.airlines.ui.flight.book;

import android.view.View;

import com.melrefen.airlines.model.airport.StateInfo;

class SelectStatePopupWindow$1 implements View.OnClickListener {
    public SelectStatePopupWindow popup;

    SelectStatePopupWindow$1(SelectStatePopupWindow window) {
        popup = window;
    }

    @Override
    public void onClick(View v) {
        // The state is read through the popup's static accessors, with states indexed by the last
        // wheel-selected position.
        if (SelectStatePopupWindow.getListener(popup) != null)
            SelectStatePopupWindow.getListener(popup).onStateSelected(
                    (StateInfo) SelectStatePopupWindow.getStates(popup).get(SelectStatePopupWindow.getSelectedIndex(popup)));
        popup.dismiss();
    }
}
