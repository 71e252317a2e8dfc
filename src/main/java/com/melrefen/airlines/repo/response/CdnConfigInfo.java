/*
 * Plain holder for one CDN configuration entry: its name, value, platform, version range, cache
 * time and channel.
 */
package com.melrefen.airlines.repo.response;

/**
 * CDN 配置文件实体
 */
public class CdnConfigInfo {

    public String name;
    public String val;
    public String plantform;
    public String beginVersion;
    public String endVersion;
    public String cacheTime;
    public String mChannel;
}
