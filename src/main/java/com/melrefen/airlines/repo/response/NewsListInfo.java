/*
 * Response carrying the news title list; newsTitleList stays null when the JSON omits it.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.ArrayList;

public class NewsListInfo extends ApiResponseDataTMS {
    /**
     * newsTitleList : []
     */

    public ArrayList<NewsItem> newsTitleList;
}
