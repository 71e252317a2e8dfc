/*
 * Request body that wraps a list of HttpLogInfo entries for upload; the list is supplied through
 * the public constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.HttpLogInfo;

import java.util.List;

public class UploadHttpLogRequest {

    public List<HttpLogInfo> logs;

    private UploadHttpLogRequest() {
    }

    public UploadHttpLogRequest(List<HttpLogInfo> logs) {
        this.logs = logs;
    }
}
