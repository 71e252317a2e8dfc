/*
 * Click handler whose only action is calling access$3800 with the fragment. The clicked view
 * itself is ignored.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

final class PassengerInfoFragment$12 implements View.OnClickListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$12(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassengerInfoFragment.access$3800(this$0);
    }
}
