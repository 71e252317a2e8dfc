// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.global;

import com.valbedor.mobilepayment.AsyncRequestSender;
import com.valbedor.mobilepayment.PayRequest;

/** State shared by the SDK's request tasks: the server, the request in flight and its reply. */
public class AsyGlobalInfo {
    /** The payment server's address: none is known here. */
    public static String serverUrl = "";
    public static AsyncRequestSender requestSender;
    public static PayRequest currentRequest;
    public static String netResult;
    public static String respCode;
    public static String respDesc;
}
