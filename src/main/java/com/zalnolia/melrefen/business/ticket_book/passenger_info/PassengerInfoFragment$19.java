/*
 * Focus listener that runs the fragment's validateInputs each time its field loses focus. Gaining
 * focus is ignored, so input is checked only after editing ends.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

final class PassengerInfoFragment$19 implements View.OnFocusChangeListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$19(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // 失去焦点时校验
        if (!hasFocus) {
            this$0.validateInputs();
        }
    }
}
