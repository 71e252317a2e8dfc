package com.pelrofen;

import java.util.Map;

/**
 * One recognition log waiting for upload: its id, the model, how long recognition took, when it was
 * made, the app id and the configuration it was made under (the endpoint's signature), and the
 * extra parameters sent with it; plus the upload bookkeeping: retries so far, whether its first send
 * is still pending (that send is not counted as a retry), and when it may be tried next (0: now).
 */
public final class UploadEvent {
    public final String ocr_eventId;
    public final String modelName;
    public final long consumeTime;
    public final long createTime;
    public final String appId;
    public final String ocr_config_signature;
    public final Map<String, String> params;
    public int ocr_retryCount;
    public boolean ocr_is_upload;
    public long nextAttemptTimeMs;

    public UploadEvent(String eventId, String modelName, long consumeTime, long createTime, String appId,
                       String configSignature, Map<String, String> params) {
        this.ocr_eventId = eventId;
        this.modelName = modelName;
        this.consumeTime = consumeTime;
        this.createTime = createTime;
        this.appId = appId;
        this.ocr_config_signature = configSignature;
        this.params = params;
    }
}
