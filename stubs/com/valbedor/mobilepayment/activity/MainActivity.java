// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members the app calls. No billing runs here: every payment answers unpaid unless a test sets it paid.
package com.valbedor.mobilepayment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.valbedor.mobilepayment.InitTask;
import com.valbedor.mobilepayment.global.CPGlobalInfo;
import com.valbedor.mobilepayment.utils.Utils;

/**
 * The SDK's pay page, opened with the order info ("orderInfo"): it runs the SDK's InitTask (init, then the order) and
 * ends with the result the tasks report (Utils.returnResult). With no payment server that is never a payment; a pay
 * channel the order reply names is not on this device either, so it answers unpaid.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CPGlobalInfo.orderInfo = getIntent().getStringExtra("orderInfo");
        Handler channels = new Handler(Looper.getMainLooper(), msg -> {
            Utils.returnResult(this, Utils.CODE_UNPAID, "unpaid", "");
            return true;
        });
        new InitTask(this, channels).execute();
    }
}
