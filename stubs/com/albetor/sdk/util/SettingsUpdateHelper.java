// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.util.SettingsUpdateHelper), which is not in the tree and no registry serves: nothing to
// prepare before the native server takes new settings.
package com.albetor.sdk.util;

public final class SettingsUpdateHelper {
    private SettingsUpdateHelper() {
    }

    public static void beforeUpdate() {
    }
}
