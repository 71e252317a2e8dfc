// Stand-in for the MAA network-acceleration SDK core (the native server's settings provider, under the name WSPXServer
// gives it), which is not in the tree and no registry serves: hands the server its settings.
package com.albetor.ndk;

public interface LugInfo {
    byte[] getSettings();
}
