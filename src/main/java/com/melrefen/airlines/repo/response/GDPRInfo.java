/*
 * Response with a public title string, also readable through getTitle.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class GDPRInfo extends ApiResponseDataTMS {

    public String title;

    public String getTitle() {
        return title;
    }
}
