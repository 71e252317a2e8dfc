/*
 * Focus listener that calls access$4000 on the fragment only when its field loses focus. Gaining
 * focus does nothing, so the call runs once each time the user leaves the field.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

final class PassengerInfoFragment$18 implements View.OnFocusChangeListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$18(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // 失去焦点时处理
        if (!hasFocus) {
            PassengerInfoFragment.access$4000(this$0);
        }
    }
}
