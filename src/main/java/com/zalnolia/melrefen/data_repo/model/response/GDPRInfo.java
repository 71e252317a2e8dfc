/*
 * Response with one title field, readable directly or through getTitle, which returns it
 * unchanged.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * GDPR隐私保护信息
 */
public class GDPRInfo extends ApiResponseDataTMS{

    public String title;


    public String getTitle() {
        return title;
    }

}
