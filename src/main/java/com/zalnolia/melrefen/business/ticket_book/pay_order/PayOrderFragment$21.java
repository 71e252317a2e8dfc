/*
 * Handles clicks on a link span inside an HrefTextView by opening a TicketBookPopup that shows the
 * span's text and its href, anchored to the fragment's content view.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.view.View;
import android.widget.TextView;

import com.zalnolia.melrefen.business.ticket_book.widget.TicketBookPopup;
import com.zalnolia.hnairlib.view.HrefTextView;

final class PayOrderFragment$21 implements HrefTextView.HrefClickListener {
    final PayOrderFragment fragment;

    PayOrderFragment$21(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // com.zalnolia.hnairlib.view.HrefTextView.HrefClickListener
    public final void hrefOnClick(View view, HrefTextView.HrefSpan hrefSpan) {
        // A click acts only when the view is a non-null TextView with non-null text and the span
        // is non-null; any other click is ignored.
        if (view != null && (view instanceof TextView) && ((TextView) view).getText() != null && hrefSpan != null) {
            TicketBookPopup ticketBookPopup = new TicketBookPopup(this.fragment.getContext(), HrefTextView.getHrefText(view, hrefSpan), hrefSpan.href);
            // Each click builds a new popup instance, so this check sees only that fresh popup and
            // does not stop a second click from opening another one.
            if (!ticketBookPopup.isShowing()) {
                ticketBookPopup.showAtLocation(this.fragment.contentView, 81, 0, 0);
            }
        }
    }
}
