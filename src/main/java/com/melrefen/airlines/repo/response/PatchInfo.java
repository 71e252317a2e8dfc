/*
 * Patch description: base and patch build identifiers, a download url and its MD5 checksum.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class PatchInfo extends BeanEntity {
    public String baseBuild;
    public String patchBuild;
    public String url;
    public String md5;
}
