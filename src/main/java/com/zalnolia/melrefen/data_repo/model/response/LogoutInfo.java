package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 退出登陆
 */

public class LogoutInfo extends ApiResponseDataTMS {
}
