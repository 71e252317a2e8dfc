/*
 * Seat response holding the check-in status, seat number and CheckinInfo details, together with
 * several flags and a menu text. checkinIsOpen and isCkMenuShow are kept as strings, while the
 * remaining flags are booleans.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.melrefen.airlines.repo.response.flight.CheckinInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryCheckInSeatInfo extends ApiResponseDataTMS {
	public String checkInStatus;
	public String seatNo;
	public CheckinInfo checkinInfo;
	public boolean canChangeSeat;
	public boolean isPreferSeatsShow;
	public String checkinIsOpen;
	public String isCkMenuShow;
	public String ckMenuText;
	public boolean isGMJS;
	public boolean eboardPass;
}
