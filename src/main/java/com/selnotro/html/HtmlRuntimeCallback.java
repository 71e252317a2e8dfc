package com.selnotro.html;

/** Answer of {@link Html5Manager#prepareRuntime}: called once, with the runtime or the error. */
public interface HtmlRuntimeCallback {
    void onPrepared(HtmlRuntimeInfo htmlRuntimeInfo);

    void onError(Exception e);
}
