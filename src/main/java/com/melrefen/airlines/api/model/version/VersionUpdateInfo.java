/*
 * Describes one app update entry: its channel, build and version strings, an md5 value, a download
 * url and update text. It also carries mandatory and manual flags, and isManual starts false.
 */
package com.melrefen.airlines.api.model.version;

public class VersionUpdateInfo  {


    /**
     * Android channel value, in the same form as the example given for schannel.
     */
    public static final String SCHANNEL_ANDROID = "AD";

    /**
     * id：类似于服务ID，唯一标识
     */
    public String id;

    /**
     * schannel eg:AD
     */
    public String schannel;

    public String aname;
    public String atarget;
    public String abuild;
    public String md5;
    public String aver;
    public String createDate;
    public String updateInfo;
    public String url;

    /**
     * 是否强制升级
     */
    public boolean mandatory;
    public String akey;
    /**
     * 是否手动升级
     */
    public boolean isManual = false;
}
