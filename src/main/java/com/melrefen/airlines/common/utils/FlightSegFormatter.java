package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

import com.melrefen.airlines.repo.response.optimize.FlightSeg;
import com.melrefen.airlines.repo.response.optimize.Place;
import com.zalnolia.hnairlib.utils.Utils;
import com.zalnolia.melrefen.R;

import java.util.List;

/**
 * Text of the stops and transits of an itinerary's flight segments, for the older booking cards;
 * the same rule as {@code FlightUtilsKt.stopNodeDetailText} over flight nodes.
 */
public final class FlightSegFormatter {

    private FlightSegFormatter() {
    }

    /**
     * Each stop, and the arrival side of each transit leg, as "city + label" ("经停", "中转" or the
     * off-site transit label), joined with " | "; "" when the segments have none.
     */
    public static String formatTransitPoints(List<FlightSeg> flightSegs) {
        if (flightSegs == null || flightSegs.isEmpty()) {
            return "";
        }
        String separator = Utils.getString(R.string.space_pipe_space);
        StringBuilder builder = new StringBuilder();
        for (FlightSeg seg : flightSegs) {
            boolean stop = FlightSeg.STOP.equals(seg.getType());
            boolean transit = FlightSeg.LC.equals(seg.getType()) && FlightSeg.DST.equals(seg.getLcType());
            if (!stop && !transit) {
                continue;
            }
            Place place = seg.getPlace();
            String name = !TextUtils.isEmpty(place.getCityName()) ? place.getCityName() : place.getName();
            int suffix;
            if (stop) {
                suffix = R.string.stop_over;
            } else if (seg.isWideAirPort()) {
                suffix = R.string.offsite_transit;
            } else {
                suffix = R.string.transit;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(name).append(Utils.getString(suffix));
        }
        return builder.toString();
    }
}
