/*
 * Response model for one slider entry: title, tags, four image strings, a link with its arguments,
 * a click action and an isLogin value, all kept as strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryBookSliderInfo extends ApiResponseDataTMS {
	public String id;
	public String title;
	public String tags;
	public String img;
	public String img2;
	public String img3;
	public String img4;
	public String link;
	public String linkArgs;
	public String clickAction;
	public String isLogin;
}
