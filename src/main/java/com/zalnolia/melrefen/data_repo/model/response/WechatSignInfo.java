/*
 * Holds the single string pre_entrustweb_id.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class WechatSignInfo extends ApiResponseDataTMS {
    public String pre_entrustweb_id;
}
