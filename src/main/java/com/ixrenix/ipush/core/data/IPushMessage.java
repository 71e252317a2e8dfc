package com.ixrenix.ipush.core.data;

/**
 * A notification or pass-through message handed to the app's IPushMsgReceiver: its id, title,
 * content and the extra fields as JSON text.
 */
public class IPushMessage {
    public String id;
    public String title;
    public String content;
    public String extra;

    public IPushMessage(String id, String title, String content, String extra) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.extra = extra;
    }
}
