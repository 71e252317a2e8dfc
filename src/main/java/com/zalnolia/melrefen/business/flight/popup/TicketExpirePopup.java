package com.zalnolia.melrefen.business.flight.popup;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolia.melrefen.R;

/**
 * Validity of an open (nonscheduled) ticket: the configured tip, then the expiry date when there
 * is one.
 */
public class TicketExpirePopup extends FlightTextPopup {

    public TicketExpirePopup(String tip, String expiryDate, Context context) {
        super(context, context.getString(R.string.flight__index__ticket_expire_title), content(tip, expiryDate, context));
    }

    private static String content(String tip, String expiryDate, Context context) {
        StringBuilder text = new StringBuilder(tip == null ? "" : tip);
        if (!TextUtils.isEmpty(expiryDate)) {
            if (text.length() > 0) {
                text.append("\n\n");
            }
            text.append(context.getString(R.string.flight__index__ticket_expire_date, expiryDate));
        }
        return text.toString();
    }
}
