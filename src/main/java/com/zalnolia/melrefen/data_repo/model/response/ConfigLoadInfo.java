/*
 * Response naming a config file by url, md5 checksum and version, plus an isNew flag.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

/**
 * 配置文件下载应答体
 */
public class ConfigLoadInfo extends ApiResponseDataTMS {
    public String url;
    public String md5;
    public String configVer;
    public boolean isNew;

}
