/*
 * Response model that carries the list of NewsItem titles on top of ApiResponseDataTMS.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.ArrayList;

public class NewsListInfo extends ApiResponseDataTMS {
	public ArrayList<NewsItem> newsTitleList;
}
