/*
 * Wraps creation of a ShortcutInfo.Builder for the given context and shortcut id, adding nothing
 * else.
 */
package com.melrefen.airlines.ui.main;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilderFactory {

    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

}
