/*
 * Click handler calling access$4200 on the fragment, the same call that $6 and $20 make. The
 * clicked view is unused.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

final class PassengerInfoFragment$2 implements View.OnClickListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$2(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        PassengerInfoFragment.access$4200(this$0);
    }
}
