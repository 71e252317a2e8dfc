/*
 * Adds one string, pre_entrustweb_id, on top of the ApiResponseDataTMS base.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class WechatSignInfo extends ApiResponseDataTMS {
    public String pre_entrustweb_id;
}
