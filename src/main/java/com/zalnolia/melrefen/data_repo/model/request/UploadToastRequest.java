/*
 * Event report carrying an id, a name and log text. All fields are private, so the constructor
 * sets the event data and setCid is the only way to attach cid afterwards.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class UploadToastRequest {

    private String cid;
    private String eventId;
    private String eventName;
    private String log;

    public UploadToastRequest(String eventId, String eventName, String log) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.log = log;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
