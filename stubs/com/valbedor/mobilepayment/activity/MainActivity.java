// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members the app calls. No billing runs here: every payment answers unpaid unless a test sets it paid.
package com.valbedor.mobilepayment.activity;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's pay page: with no payment service it returns at once, cancelled (unpaid). */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
