/*
 * Callback that receives the Bundle a web view hands back as its result.
 */
package com.zalnolia.melrefen.cordova.component;

import android.os.Bundle;

public interface WebViewResult {
    void onWebViewResult(Bundle result);
}
