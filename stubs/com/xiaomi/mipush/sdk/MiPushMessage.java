// Stand-in for the Xiaomi mipush SDK's MiPushMessage (served by no registry here): a delivered message.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String title;
    private String content;
    private boolean notified;
    private Map<String, String> extra = new HashMap<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isNotified() { return notified; }
    public void setNotified(boolean notified) { this.notified = notified; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> extra) { this.extra = extra; }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + ", notified=" + notified + ", extra=" + extra + "}";
    }
}
