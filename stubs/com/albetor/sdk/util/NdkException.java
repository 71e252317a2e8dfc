// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.util.NdkException), which is not in the tree and no registry serves: a failed native call.
package com.albetor.sdk.util;

public class NdkException extends Exception {
    public NdkException(String call, Throwable cause) {
        super(call, cause);
    }
}
