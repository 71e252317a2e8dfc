/*
 * Pairs an upload event with a long timestamp; BatchState's pending map holds these.
 */
package com.pelrofen;

public final class PendingEvent {
    public final UploadEvent event;
    public final long timestamp;

    public PendingEvent(UploadEvent event, long timestamp) {
        this.event = event;
        this.timestamp = timestamp;
    }
}
