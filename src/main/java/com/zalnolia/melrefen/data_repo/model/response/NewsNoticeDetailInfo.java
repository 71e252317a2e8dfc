/*
 * Response model for one news notice detail; here createTime is a numeric long, unlike the string
 * in NewsItem.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class NewsNoticeDetailInfo extends ApiResponseDataTMS {
	public long createTime;
	public String newsTitle;
	public String content;
}
