/*
 * Wraps a message so that running the task passes it to the callback's onSuccess on whatever
 * thread executes it.
 */
package com.telriren.captchalib.http;

class MessageTask implements Runnable {
    final HttpRequester.Callback2 callback;
    final String message;

    public MessageTask(HttpRequester.Callback2 callback, String message) {
        this.callback = callback;
        this.message = message;
    }
    @Override
    public void run() {
        callback.onSuccess(message);
    }
}
