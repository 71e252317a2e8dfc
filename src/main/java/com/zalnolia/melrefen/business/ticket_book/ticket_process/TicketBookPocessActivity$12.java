/*
 * Link-click listener for an HrefTextView that opens a TicketBookPopup for the tapped link, built
 * from the link's text and its hrefSource.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import android.view.View;
import android.widget.TextView;

import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.hnairlib.view.HrefTextView;

final class TicketBookPocessActivity$12 implements HrefTextView.HrefClickListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$12(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void hrefOnClick(View view, HrefTextView.HrefSpan href) {
        // The tap goes on only for a non-null TextView with non-null text and a non-null span; any
        // other tap is ignored.
        if (view != null && view instanceof TextView && ((TextView) view).getText() != null && href != null) {
            HrefTextView clauseView = activity.cashClauseView;
            String hrefText = HrefTextView.getHrefText(view, href);
            // A new popup is built on each tap, so the isShowing check applies to that fresh
            // instance before it is shown at the root view.
            TicketBookPopup popup = new TicketBookPopup(activity.context, hrefText, href.hrefSource);
            if (!popup.isShowing()) {
                popup.showAtLocation(activity.rootView, 81, 0, 0);
            }

        }
    }
}
