/*
 * Content entry for service items, adding event-tag and value constants and one linked item in
 * noticeCmsServiceItem. That link points to another CmsServiceItem, so items can form chains;
 * nothing here stops an item from referencing itself.
 */
package com.zalnolia.melrefen.data_repo.model.response;

/**
 * 服务条目实体类
 */
public class CmsServiceItem extends CmsInfo {

    public static final String EVENT_CMS_SERVICE_UPDATE_TAG = "EVENT_CMS_SERVICE_UPDATE_TAG";

    public static final String EVENT_HOME_ICON_RED = "EVENT_HOME_ICON_RED";
    public static final String EVENT_FORTUNE_TAG = "Ser_Fortune_Tag";
    public static final String EVENT_TAG = "ServiceItem_Tag";

    public static final String STATUS_ON = "1";

    /**
     * These constants are final, unlike the values in Type, so compare against them with equals.
     */
    public static final String TYPE_VAL_USER_SCAN = "USER_SCAN";
    public static final String TYPE_VAL_WHITE = "U_WHITE_SCRIPT";
    public static final String TYPE_VAL_WHITE_CASH = "WALLET_BLANK_NOTE_CASH";

    /**
     * Candidate type values; they are static but not final, so reassigning one changes it for all
     * readers.
     */
    public static class Type {
        public static String OTHER = "other";
        public static String MEMBER = "member";
        public static String USER = "user";
        public static String USER_ICON = "userIcon";
        public static String USER_REAL_NAME = "userRealName";
        public static String USER_PLUS_MEMBER = "userPlusMember";
        public static String TRAVEL_INFO = "travelInfo";
    }



    public void setNoticeCmsServiceItem(CmsServiceItem noticeCmsServiceItem) {
        this.noticeCmsServiceItem = noticeCmsServiceItem;
    }

    public CmsServiceItem getNoticeCmsServiceItem(){
        return noticeCmsServiceItem;
    }
    public CmsServiceItem noticeCmsServiceItem;
}
