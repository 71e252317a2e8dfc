package com.melrefen.airlines.business.passenger;

import java.util.List;

/**
 * Selection checks of the passenger chooser: a passenger counts as selected when the selected list
 * holds an equal wrapper (same passenger, see {@link PassengerInfoWrapper#equals(Object)}).
 */
public final class PassengerSelectUtils {

    private PassengerSelectUtils() {
    }

    public static boolean isSelected(PassengerInfoWrapper passengerInfo, List<PassengerInfoWrapper> selected) {
        return passengerInfo != null && selected != null && selected.contains(passengerInfo);
    }
}
