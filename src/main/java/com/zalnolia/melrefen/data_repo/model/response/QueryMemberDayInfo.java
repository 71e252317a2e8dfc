/*
 * Holds the member-day setting: the day as text, a flag saying whether it is member day, and an ad
 * line.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryMemberDayInfo extends ApiResponseDataTMS {
    public MemberDayConf    memberDayConf;

    public static class MemberDayConf{
        public String        memberDay;
        public boolean       isMemberDay;
        public String        adword;
    }
}
