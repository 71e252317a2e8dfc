package com.melrefen.airlines.ui.order;

import com.melrefen.airlines.api.model.order.PointExCash;

/**
 * Told which points-for-cash option the user picked in PointExCashOptionPopup.
 */
public interface OnSelectedPointExCashListener {

    void onPointExCashSelected(PointExCash pointExCash);
}
