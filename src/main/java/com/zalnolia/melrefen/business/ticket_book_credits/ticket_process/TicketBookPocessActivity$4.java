/*
 * Opens a TicketBookPopup when a link span in an HrefTextView is tapped. The popup is titled with
 * the Chinese characters of the tapped text, gets the span's href and is anchored to the
 * activity's rootView.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.view.View;
import android.widget.TextView;

import com.zalnolia.melrefen.business.ticket_book.popup.TicketBookPopup;
import com.zalnolia.hnairlib.view.HrefTextView;

import java.util.regex.Pattern;

final class TicketBookPocessActivity$4 implements HrefTextView.HrefClickListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$4(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override // com.zalnolia.hnairlib.view.HrefTextView.HrefClickListener
    public final void hrefOnClick(View view, HrefTextView.HrefSpan hrefSpan) {
        // Only TextView sources with text and a non-null span are handled; other taps are ignored.
        if (view != null && (view instanceof TextView)) {
            TextView textView = (TextView) view;
            if (!(textView.getText() == null || hrefSpan == null)) {
                String substring = textView.getText().toString().substring(hrefSpan.start, hrefSpan.end);
                Pattern compile = Pattern.compile("^[\\u4e00-\\u9fa5]*$");
                // keep only the Chinese characters of the clicked link text
                String str = "";
                // Each char is tested on its own against the one-character pattern, so for a span
                // reading "A机票1" only "机票" remains.
                for (int i = 0; i < substring.length(); i++) {
                    String substring2 = substring.substring(i, i + 1);
                    if (compile.matcher(substring2).find()) {
                        str = str + substring2;
                    }
                }
                TicketBookPopup ticketBookPopup = new TicketBookPopup(this.activity.context, str, hrefSpan.href);
                if (!ticketBookPopup.isShowing()) {
                    // Gravity 81 is Gravity.BOTTOM (80) with CENTER_HORIZONTAL (1), which places
                    // the popup at the bottom center of rootView with no offset.
                    ticketBookPopup.showAtLocation(this.activity.rootView, 81, 0, 0);
                }
            }
        }
    }
}
