// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members the app calls.
package com.igexin.sdk.message;

import java.io.Serializable;

/** Fields common to the SDK's messages. */
public class GTPushMessage implements Serializable {
    private String appid;
    private String clientId;
    private String pkgName;

    public String getAppid() { return appid; }
    public String getClientId() { return clientId; }
    public String getPkgName() { return pkgName; }
}
