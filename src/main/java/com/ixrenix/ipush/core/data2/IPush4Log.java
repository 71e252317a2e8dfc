package com.ixrenix.ipush.core.data2;

/**
 * One log record built by IPush4LogHandler and written out as JSON.
 */
public class IPush4Log {
    private String action;
    private String path;
    private String type;
    private String time;
    private String content;

    public void setAction(String action) {
        this.action = action;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
