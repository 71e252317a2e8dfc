/*
 * A CommonPopup subclass whose dismiss override only calls the parent and adds no behaviour of its
 * own.
 */
package com.melrefen.airlines.ui.flight.book;

import com.zalnolia.hnairlib.base.CommonPopup;

/**
 * 功能描述：会员乘机人帮助说明页面
 */

public class MemberPassengerHelpPopup extends CommonPopup {
    protected MemberPassengerHelpPopup() {
        super(null, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
