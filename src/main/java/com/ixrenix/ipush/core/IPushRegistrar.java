/*
 * Contract for one vendor push channel: support check, registration, unregistration, click
 * reporting and its registration id.
 */
package com.ixrenix.ipush.core;

import android.content.Context;
import android.content.Intent;

public interface IPushRegistrar {
    boolean isSupport(Context context);

    void register(Context context) throws Exception;

    void unregister(Context context);

    void clickReport(Context context, Intent intent);

    String getRegId();
}
