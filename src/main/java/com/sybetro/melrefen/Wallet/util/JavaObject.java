/*
 * Lets WebView JavaScript show a long Android toast; the public context field must be set before
 * any call.
 */
package com.sybetro.melrefen.Wallet.util;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaObject {
    public Context context;

    @JavascriptInterface
    public void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
    }
}
