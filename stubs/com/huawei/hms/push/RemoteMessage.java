// Stand-in for Huawei HMS Push's RemoteMessage (push SDK, served by no registry here): a delivered message's data.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
