/*
 * Holds an error status and message so that running the task reports them through the callback's
 * onError on the executing thread.
 */
package com.telriren.captchalib.http;

class StatusTask implements Runnable {
    final HttpRequester.Callback2 callback;
    final int status;
    final String message;
    public StatusTask(HttpRequester.Callback2 callback, int status, String message) {
        this.callback = callback;
        this.status = status;
        this.message = message;
    }
    @Override
    public void run() {
        callback.onError(status, message);
    }
}
