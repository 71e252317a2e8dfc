/*
 * Holds the base build, patch build, md5 and url as strings, and extends BeanEntity rather than
 * ApiResponseDataTMS.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 补丁升级返回
 */

public class PatchInfo extends BeanEntity {

    public String baseBuild;

    public String md5;

    public String patchBuild;

    public String url;

}
