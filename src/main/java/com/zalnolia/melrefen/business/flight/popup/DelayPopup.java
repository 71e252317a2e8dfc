package com.zalnolia.melrefen.business.flight.popup;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;
import com.zalnolia.melrefen.R;

/**
 * The reason the server gives for a flight change (delay, cancellation): its title, or a default
 * title, over its head, content and signature.
 */
public class DelayPopup extends FlightTextPopup {

    public DelayPopup(QueryIncomingTripStatusInfo.Reason reason, Context context) {
        super(context, title(reason, context), content(reason));
    }

    private static String title(QueryIncomingTripStatusInfo.Reason reason, Context context) {
        if (reason != null && !TextUtils.isEmpty(reason.title)) {
            return reason.title;
        }
        return context.getString(R.string.flight__index__delay_reason_title);
    }

    private static String content(QueryIncomingTripStatusInfo.Reason reason) {
        if (reason == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{reason.head, reason.content, reason.signature}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}
