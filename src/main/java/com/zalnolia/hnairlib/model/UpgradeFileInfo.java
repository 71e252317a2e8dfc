/*
 * Plain holder for an upgrade: download URL, size, version code and a force flag.
 */
package com.zalnolia.hnairlib.model;

public class UpgradeFileInfo {
    /* apk下载url */
    public String downloadUrl;
    /* apk包大小 */
    public int fileSize;
    /* 最新版VersionCode */
    public int versionCode;
    /* 是否强制升级 */
    public boolean forceUpdate;
}
