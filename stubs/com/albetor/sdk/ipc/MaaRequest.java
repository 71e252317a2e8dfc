// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.ipc.MaaRequest), which is not in the tree and no registry
// serves: the start request a client sends; no fields are read here.
package com.albetor.sdk.ipc;

public class MaaRequest {
}
