package com.melrefen.airlines.ui.flight.book;

import android.view.View;

/**
 * Closes the member passenger help popup.
 */
class MemberPassengerHelpPopup$1 implements View.OnClickListener {
    /**
     * Must be set before the first click, or onClick throws NullPointerException.
     */
    public MemberPassengerHelpPopup popup;

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
