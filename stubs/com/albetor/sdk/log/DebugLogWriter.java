// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.log.DebugLogWriter), which is not in the tree and no registry
// serves: a writer Logger accepts; lines already go to android.util.Log.
package com.albetor.sdk.log;

public class DebugLogWriter {
    public void write(String tag, String msg) {
    }
}
