/*
 * Event log request; the constructor leaves cid null, and it is set separately through setCid.
 */
package com.melrefen.airlines.repo.request;

public class UploadToastRequest {
    private String eventId;
    private String eventName;
    private String log;
    private String cid;

    public UploadToastRequest(String eventId, String eventName, String log) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.log = log;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
