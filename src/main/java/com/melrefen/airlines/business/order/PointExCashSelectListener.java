package com.melrefen.airlines.business.order;

import com.melrefen.airlines.repo.response.PointExCash;

/**
 * Told which points-for-cash option the user picked in the option popup.
 */
public interface PointExCashSelectListener {
    void onPointExCashSelected(PointExCash pointExCash);
}
