// Stand-in for the Sina Weibo open SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls; sharing does nothing.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
