// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment;

/** One request to the payment server: its URL and (encrypted) body. */
public class PayRequest {
    public final String url;
    public final String content;

    public PayRequest(String url, String content) {
        this.url = url;
        this.content = content;
    }
}
