/*
 * Click handler that first closes the card-type popup through dismissCardTypePopup, and only then
 * passes the fragment and its rootView to access$3400.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import android.view.View;

final class PassengerInfoFragment$1 implements View.OnClickListener {
    final PassengerInfoFragment this$0;

    PassengerInfoFragment$1(PassengerInfoFragment fragment) {
        this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        this$0.dismissCardTypePopup();
        PassengerInfoFragment.access$3400(this$0, this$0.rootView);
    }
}
