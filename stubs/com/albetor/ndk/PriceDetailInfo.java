// Stand-in for the MAA network-acceleration SDK core (the native server's callback, under the name WSPXServer gives it),
// which is not in the tree and no registry serves: what the server reports back.
package com.albetor.ndk;

public interface PriceDetailInfo {
    void onBindPortCreated(int port, int handshakePort, String bindIp, long startTime);

    void onStatusChanged(int status);

    void onAbnormal(int code);

    int onNativeRequest(String first, String second, int value);

    void onServerExit(int code);
}
