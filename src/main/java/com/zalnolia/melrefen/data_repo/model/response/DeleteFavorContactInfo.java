package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 删除 传回参数
 */
public class DeleteFavorContactInfo extends ApiResponseDataTMS {
}
