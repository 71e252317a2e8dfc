package org.apache.cordova;

import android.app.Activity;

/**
 * What the H5 engine offers a plugin of its host screen.
 */
public interface CordovaInterface {

    /** The Activity that shows the page. */
    Activity getActivity();
}
