/*
 * Config entry: a name and value scoped by channel, version range, platform and cache time.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class CdnConfigInfo {
    public String val;
    public String name;
    //渠道号
    public String mChannel;
    public String beginVersion;
    public String endVersion;
    public String plantform;
    public String cacheTime;
}
