/*
 * Holds contractStatus and its text form contractStatusText as strings, on top of the
 * ApiResponseDataTMS base.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class WechatConfirmSignInfo extends ApiResponseDataTMS {
    public String contractStatus;
    public String contractStatusText;
}
