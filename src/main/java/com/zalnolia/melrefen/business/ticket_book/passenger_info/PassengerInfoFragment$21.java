/*
 * Click handler that passes the fragment and its rootView to access$3700, the same call made by $3
 * and $7.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

final class PassengerInfoFragment$21 implements View.OnClickListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$21(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassengerInfoFragment.access$3700(this$0, this$0.rootView);
    }
}
