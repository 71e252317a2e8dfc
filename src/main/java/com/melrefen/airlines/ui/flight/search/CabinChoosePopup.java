/*
 * Popup type built on CommonPopup; its protected constructor passes null and 0 to the base.
 */
package com.melrefen.airlines.ui.flight.search;

import com.zalnolia.hnairlib.base.CommonPopup;

/**
 * 仓位选择 Popup
 */
public class CabinChoosePopup extends CommonPopup {
    protected CabinChoosePopup() {
        super(null, 0);
    }
}
