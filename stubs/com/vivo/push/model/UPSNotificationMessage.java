// Stand-in for the vivo push SDK's UPSNotificationMessage (served by no registry here): a notification's content.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
