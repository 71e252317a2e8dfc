/*
 * Holds contractStatus and contractStatusText strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class WechatConfirmSignInfo extends ApiResponseDataTMS {
    public String contractStatus;
    public String contractStatusText;
}
