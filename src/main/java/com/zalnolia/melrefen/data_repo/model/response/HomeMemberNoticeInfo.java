/*
 * Bean holding a memberDay notice block with a list of CmsInfo-based items, a hash and an isChange
 * flag. It also defines three route-type string constants.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

import java.util.List;

public class HomeMemberNoticeInfo extends BeanEntity {

    /**
     * 内容
     */
    public HomeMemberNoticeInfo.HomeMemberNotice memberDay;
    /**
     * 国内
     */
    public static final String TYPE_ROUTE_INNER = "0";
    /**
     * 国际
     */
    public static final String TYPE_ROUTE_INTER = "1";
    /**
     * 国内+国际
     */
    public static final String TYPE_ROUTE_ALL = "2";

    /**
     * 当前会员天通知
     */
    public static class HomeMemberNotice {
        /**
         * 内容
         */
        public List<HomeMemberNoticeInfo.HomeMemberNotice.HomeMemberNoticeItem> list;
        /**
         * 版本号
         */
        public String hash;

        public boolean isChange;

        /**
         * Adds no members to CmsInfo.
         */
        public static class HomeMemberNoticeItem extends CmsInfo {
        }
    }
}
