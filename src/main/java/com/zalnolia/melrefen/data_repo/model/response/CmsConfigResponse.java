package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 配置信息应答体
 */
public class CmsConfigResponse extends ApiResponseDataTMS {

}
