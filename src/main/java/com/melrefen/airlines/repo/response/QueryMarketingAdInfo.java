/*
 * Marketing ad response: a list of ads, each with an image URL, a target content URL and a title.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryMarketingAdInfo extends ApiResponseDataTMS {

    public List<AdContentInfo> adContents;

    public static class AdContentInfo {
        public String imgUrl;
        public String contentUrl;
        public String title;
    }

}
