/*
 * Click handler that passes the fragment and its rootView to access$3900, the same call made by $4
 * and $8.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

final class PassengerInfoFragment$22 implements View.OnClickListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$22(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassengerInfoFragment.access$3900(this$0, this$0.rootView);
    }
}
