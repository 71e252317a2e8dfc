/*
 * Adds RUNTIME_ERROR, the code for plugin runtime failures, to the inherited API error codes.
 */
package com.zalnolia.melrefen.cordova.plugin.base;

import com.zalnolia.hnairlib.data_repo.server_api.ApiErrorCode;

public class H5ApiErrorCode extends ApiErrorCode {

    /**
     * 运行时异常。
     */
    public final static String RUNTIME_ERROR = "CDV0001";
}
