/*
 * Defers an HTTP POST: running the task sends the captured body to the URL through
 * HttpRequester.postBytes, which reports to the callback.
 */
package com.telriren.captchalib.http;

import java.net.URL;

class PostTask implements Runnable {
    final URL url;
    final byte[] body;
    final HttpRequester.Callback2 callback;

    public PostTask(URL url, byte[] body, HttpRequester.Callback2 callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }
    @Override
    public void run() {
        HttpRequester.postBytes(url, body, callback);
    }
}
