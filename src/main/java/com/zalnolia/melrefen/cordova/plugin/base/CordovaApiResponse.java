/*
 * Cordova-specific ApiResponse whose constructors pass straight through to the base: data only,
 * code and message, or all four values.
 */
package com.zalnolia.melrefen.cordova.plugin.base;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

/**
 * Cordova 接口统一响应
 */
public class CordovaApiResponse<D> extends ApiResponse<D> {

    public CordovaApiResponse(D data) {
        super(data);
    }

    public CordovaApiResponse(String code, String message) {
        super(code, message);
    }

    public CordovaApiResponse(boolean success, String code, String message, D data) {
        super(success, code, message, data);
    }
}
