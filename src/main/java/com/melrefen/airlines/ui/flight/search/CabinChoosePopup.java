package com.melrefen.airlines.ui.flight.search;

import popup.BasePopup;

/**
 * 仓位选择 Popup
 */
public class CabinChoosePopup extends BasePopup {
    /**
     * Protected, so it is built only within this package or by subclasses.
     */
    protected CabinChoosePopup() {
        super(null, 0);
    }
}
