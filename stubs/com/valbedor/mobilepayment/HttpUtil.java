// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment;

import java.io.IOException;

/** Posts a request to the payment server. There is no payment server: no reply comes (the tasks report 9801). */
public class HttpUtil {
    public static String post(String url, String content) throws IOException {
        throw new IOException("no payment server: " + url);
    }
}
