package com.zalnolia.melrefen.common;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;
import com.zalnolia.melrefen.R;

/**
 * Lists the replacement flights offered for a suspected (likely cancelled or delayed) flight:
 * flight number, airports and planned departure of each, with the status text as title.
 */
public class SuspectedFlightDialog extends CommonDialog {

    public SuspectedFlightDialog(Context context, QueryIncomingTripStatusInfo statusInfo) {
        super(context);
        QueryIncomingTripStatusInfo.FlightInfosDTO flightInfo = statusInfo != null ? statusInfo.flightInfo : null;
        String title = flightInfo != null && !TextUtils.isEmpty(flightInfo.statusText)
                ? flightInfo.statusText : context.getString(R.string.flight__index__suspected_title);
        setTitle(title);
        StringBuilder content = new StringBuilder();
        if (flightInfo != null && flightInfo.suspectedFlight != null) {
            for (QueryIncomingTripStatusInfo.ReplaceFlight flight : flightInfo.suspectedFlight) {
                if (flight == null) {
                    continue;
                }
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(context.getString(R.string.flight__index__suspected_flight,
                        nonNull(flight.flightNo),
                        flight.depAirportDTO != null ? nonNull(flight.depAirportDTO.name) : "",
                        flight.arrAirportDTO != null ? nonNull(flight.arrAirportDTO.name) : "",
                        nonNull(flight.stdLocal)));
            }
        }
        setContent(content.toString());
        hideCancelButton();
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
