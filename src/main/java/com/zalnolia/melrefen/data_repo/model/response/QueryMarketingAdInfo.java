/*
 * Holds a list of ad contents, each with an image address, a content address to open, and a title.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

/**
 * App返程广告词、退改签页特殊文案
 */

public class QueryMarketingAdInfo extends ApiResponseDataTMS {
    public List<AdContentInfo>    adContents;

    public static class AdContentInfo{
        public String imgUrl;
        public String contentUrl;
        public String title;
    }
}
