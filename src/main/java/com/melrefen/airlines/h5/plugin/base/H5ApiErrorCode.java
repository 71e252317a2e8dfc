/*
 * Adds one code string, RUNTIME_ERROR, to a subclass of ApiErrorCode.
 */
package com.melrefen.airlines.h5.plugin.base;

import com.zalnolia.hnairlib.data_repo.server_api.ApiErrorCode;

public class H5ApiErrorCode extends ApiErrorCode {
    public static final String RUNTIME_ERROR = "CDV0001";
}
