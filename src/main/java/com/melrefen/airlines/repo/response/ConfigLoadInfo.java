/*
 * Server answer to a config version check; the public fields are filled straight from the response
 * JSON.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class ConfigLoadInfo  extends ApiResponseDataTMS {
    // 是否该拉取新版本
    public boolean isNew;
    // 最新版本号
    public String configVer;
    // 当前版本最新增量包 下载地址以英文逗号分隔
    public String url;
    // md5校验码
    public String md5;
}
