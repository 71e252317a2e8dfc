/*
 * Fetches an upgrade-cabin trip by booking id, order number and passenger serial number; returns
 * nothing.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface UPG0002UpgradeCabinTripRepo extends Repo {
    void  getUpgradeCabinTrip(String bookingId, String ordOrderNo, String passengerSerialNo);
}
