// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.ipc.MaaCallback), which is not in the tree and no registry
// serves: the client callback the remote process keeps.
package com.albetor.sdk.ipc;

import android.os.IInterface;

public interface MaaCallback extends IInterface {
}
