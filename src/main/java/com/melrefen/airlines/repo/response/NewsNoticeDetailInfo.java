/*
 * Detail of one news notice: content, title and a long createTime, which stays 0 when the JSON
 * omits it.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class NewsNoticeDetailInfo extends ApiResponseDataTMS {
    /**
     * content : <p>测试</p>
     * createTime : 1469520000000
     * newsTitle : 哈哈哈
     */

    public String content;
    public long createTime;
    public String newsTitle;
}
