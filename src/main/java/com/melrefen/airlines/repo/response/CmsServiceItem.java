/*
 * A CMS entry, extending CmsInfo, that adds string constants for service types, event tags,
 * special type values and the "on" status. It also has one field that can hold another entry of
 * the same type. Both the field and its accessors are public.
 */
package com.melrefen.airlines.repo.response;

public class CmsServiceItem extends CmsInfo {

	/**
	 * These fields are static but not final, so they hold their values only until something
	 * assigns new ones.
	 */
	public static class Type {
		//首页服务功能
		public static String USER = "user";
		public static String MEMBER = "member";
		public static String TRAVEL_INFO = "travelInfo";
		public static String ACTIVITY = "promotions";
		public static String OTHER = "other";

		//我的服务功能
		public static String USER_REAL_NAME = "userRealName";
		public static String USER_ICON = "userIcon";
		public static String USER_PLUS_MEMBER = "userPlusMember";
	}

	public static final String EVENT_TAG = "ServiceItem_Tag";
	//动态地图
	public static final String EVENT_FORTUNE_TAG = "Ser_Fortune_Tag";
	public static final String EVENT_CMS_SERVICE_UPDATE_TAG = "EVENT_CMS_SERVICE_UPDATE_TAG";
	public static final String EVENT_HOME_ICON_RED = "EVENT_HOME_ICON_RED";

	public static final String TYPE_VAL_WHITE = "U_WHITE_SCRIPT";
	public static final String TYPE_VAL_WHITE_CASH = "WALLET_BLANK_NOTE_CASH";
	public static final String TYPE_VAL_USER_SCAN = "USER_SCAN";

	/**
	 * Status is compared as the string "1", not as a number.
	 */
	public static final String STATUS_ON = "1";

	//默认显示数据，请求接口时临时存储的一个变量
	public CmsServiceItem noticeCmsServiceItem;
	public void setNoticeCmsServiceItem(CmsServiceItem noticeCmsServiceItem) {
		this.noticeCmsServiceItem = noticeCmsServiceItem;
	}
	public CmsServiceItem getNoticeCmsServiceItem() {
		return noticeCmsServiceItem;
	}
}
