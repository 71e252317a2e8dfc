// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.activity;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's web pay page: with no payment service it returns at once, cancelled (unpaid). */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
