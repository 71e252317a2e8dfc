/*
 * Extends the shared API error codes with one Cordova runtime exception code.
 */
package com.zalnolia.melrefen.cordova.plugin.base;

import com.zalnolia.hnairlib.data_repo.server_api.ApiErrorCode;

public class CordovaApiErrorCode extends ApiErrorCode {
    public static final String CORDOVA_RUNTIME_EXCEPTION = "CDV0001";
}
