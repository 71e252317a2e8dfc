/*
 * Extends BeanEntity rather than the API response base. It carries email and mobile status, a
 * message, a showTip flag, email and mobile, and one PassengerDTO identity.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class ReplenishCardsInfo extends BeanEntity{

	public static final String EVENT_TAG = "ReplenishCards.EVENT_TAG";

	public String emailStatus;
	public String mobileStatus;
	public String message;
	public boolean showTip;
	public static class PassengerDTO {
		public String name;
		public String idNo;
		public String idType;
	}
	public PassengerDTO passenger;
	public String email;
	public String mobile;
}
