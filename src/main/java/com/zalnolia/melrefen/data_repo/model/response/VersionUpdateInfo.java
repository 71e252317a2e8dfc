/*
 * Holds the build-entry strings id, aname, atarget, abuild, aver, akey, url, createDate,
 * updateInfo, md5 and schannel, plus a mandatory flag.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class VersionUpdateInfo {

    public static final String SCHANNEL_ANDROID = "AD";

    public String id;
    public String aname;
    public String atarget;
    public String abuild;
    public String aver;
    public String akey;
    public String url;
    public String createDate;
    public String updateInfo;
    public String md5;
    public String schannel;
    public boolean mandatory;
}
