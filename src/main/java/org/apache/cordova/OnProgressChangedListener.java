/*
 * Callback that receives a URL together with its new load progress value.
 */
package org.apache.cordova;

public interface OnProgressChangedListener {

    public void onProgressChanged(String url, int newProgress);

}
