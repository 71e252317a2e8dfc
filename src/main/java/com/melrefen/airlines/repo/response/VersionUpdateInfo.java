package com.melrefen.airlines.repo.response;

/**
 * description : 版本更新结构
 */

public class VersionUpdateInfo {
    /**
     * schannel : AD
     * mandatory : false
     * aver : 1.1.0
     * createDate : 2017-03-21 13:07:34
     * aname : AirChina_v1.1.0_b7_20170321_1730
     * atarget : AD
     * abuild : 7
     * updateInfo : 1、新增AirChina框图功能
     */

    public static final String SCHANNEL_ANDROID = "AD";

    /**
     * The sample value AD equals SCHANNEL_ANDROID.
     */
    public String schannel;
    public String md5;
    public String url;
    public boolean mandatory;
    /**
     * A dotted version string. Plain string comparison puts 1.10.0 before 1.9.0.
     */
    public String aver;
    public String createDate;
    public String akey;
    public String aname;
    public String id;
    public String atarget;
    public String abuild;
    public String updateInfo;

    // 是否手动更新，手动更新的时候，不去判断当前版本和服务器版本号
    public boolean isManual = false;

}
