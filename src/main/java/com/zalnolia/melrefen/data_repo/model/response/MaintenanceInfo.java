/*
 * Notice response with four private text fields: content, notice time, title and publishing
 * company. They are exposed through getters only, with no setters, so they can be filled only from
 * inside the class or by reflection-based parsing.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 停机公示响应包
 */
public class MaintenanceInfo extends ApiResponseDataTMS {

    private String content;//公告内容
    private String noticeDate;//公告时间
    private String title;//大标题
    private String pubCompany;//发布公司

    public String getContent() {
        return content;
    }

    public String getPubCompany() {
        return pubCompany;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public String getTitle() {
        return title;
    }
}
