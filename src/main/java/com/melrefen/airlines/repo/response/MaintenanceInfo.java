/*
 * Maintenance notice with a title, content, notice date and publisher. The fields are private with
 * getters only, so callers can read them but not change them.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * Description: 运维公告
 */

public class MaintenanceInfo extends ApiResponseDataTMS {
    private String title;
    private String content;
    private String noticeDate;
    private String pubCompany;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public String getPubCompany() {
        return pubCompany;
    }
}
