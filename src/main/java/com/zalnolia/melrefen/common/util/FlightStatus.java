package com.zalnolia.melrefen.common.util;

import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.melrefen.R;

/**
 * Departure status codes of a flight (the status reply's depStatus) and their display names, as
 * the trips list shows them.
 */
public final class FlightStatus {

    /** Planned. */
    public static final String STATUS_PLANNED = "SCH";
    /** Left the gate, waiting to take off. */
    public static final String STATUS_WAITING = "ATD";
    /** In the air. */
    public static final String STATUS_FLYING = "DEP";
    /** Landed. */
    public static final String STATUS_ARRIVED = "ARR";
    /** Actually arrived: departure and arrival both happened. */
    public static final String STATUS_DEPARTED = "ATA";
    /** Delayed. */
    public static final String STATUS_DELAYED = "DEL";
    /** Cancelled or otherwise abnormal; the reply's status tells which. */
    public static final String STATUS_ABNORMAL = "CNL";
    /** Returned to the departure airport. */
    public static final String STATUS_RETURNED = "RTR";
    /** Landed at another airport. */
    public static final String STATUS_DIVERTED_ARRIVED = "NDR";

    private FlightStatus() {
    }

    /** The display name of a status code; "" for null or an unknown code. */
    public static String getStatusName(String status) {
        int res;
        if (STATUS_PLANNED.equals(status)) {
            res = R.string.trip_list_sch_with_no_text_show;
        } else if (STATUS_WAITING.equals(status)) {
            res = R.string.trip_list_with_on_time_fly_show;
        } else if (STATUS_FLYING.equals(status)) {
            res = R.string.trip_list_with_flying_show;
        } else if (STATUS_ARRIVED.equals(status) || STATUS_DIVERTED_ARRIVED.equals(status)) {
            res = R.string.trip_list_with_down_fly_show;
        } else if (STATUS_DEPARTED.equals(status)) {
            res = R.string.trip_list_with_arrive_fly_show;
        } else if (STATUS_DELAYED.equals(status)) {
            res = R.string.trip_list_with_later_fly_show;
        } else if (STATUS_ABNORMAL.equals(status)) {
            res = R.string.trip_list_with_delete_show;
        } else if (STATUS_RETURNED.equals(status)) {
            res = R.string.trip_list_with_back_fly_show;
        } else {
            return "";
        }
        return AppContext.get().getString(res);
    }
}
