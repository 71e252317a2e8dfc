/*
 * Mutable per-event upload outcome; hasRetryable records whether retryable was actually present in
 * the response.
 */
package com.pelrofen;

public final class UploadItem {
    public String eventId;
    public String status = "";
    public boolean hasRetryable;
    public boolean retryable;
}
