/*
 * Six constants with no fields or behavior attached.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.upload;

/**
 * 表示上传任务的状态
 */
public enum UploadStatus {
    UPLOADED,

    QUEUED,

    PERMANENT_FAILURE,

    PERSISTENCE_FAILURE,

    EVICTED,

    EXPIRED
}
