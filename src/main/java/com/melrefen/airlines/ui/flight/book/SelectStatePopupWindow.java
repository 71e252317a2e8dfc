/*
 * Holds the data for a wheel-based state picker. The states list, selectedIndex and the
 * OnSelectStateListener live here. Wheel callbacks update selectedIndex, and the confirm click
 * listener in SelectStatePopupWindow$1 reads all three through the static accessors.
 */
package com.melrefen.airlines.ui.flight.book;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melrefen.airlines.model.airport.StateInfo;
import com.zalnolia.hnairlib.component.BasePopupWindow;

import java.util.List;

/**
 * 选择状态省
 */

public class SelectStatePopupWindow extends BasePopupWindow implements WheelPicker.OnWheelChangeListener {
    public List states;
    public int selectedIndex;
    public OnSelectStateListener listener;

    /**
     * These static getters give the separate click listener class read access to the popup's
     * state.
     */
    public static OnSelectStateListener getListener(SelectStatePopupWindow window) {
        return window.listener;
    }

    public static int getSelectedIndex(SelectStatePopupWindow window) {
        return window.selectedIndex;
    }

    public static List getStates(SelectStatePopupWindow window) {
        return window.states;
    }

    @Override
    public void onWheelScrolled(int position) {
    }

    @Override
    public void onWheelSelected(int position) {
        // Only the settled selection is recorded. Scroll and scroll-state callbacks are ignored.
        this.selectedIndex = position;
    }

    @Override
    public void onWheelScrollStateChanged(int position) {

    }

    public interface OnSelectStateListener {
        void onStateSelected(StateInfo info);
    }

}
