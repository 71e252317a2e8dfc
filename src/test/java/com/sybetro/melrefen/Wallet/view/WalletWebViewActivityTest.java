package com.sybetro.melrefen.Wallet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WalletWebViewActivityTest {

    /** As the pay screen opens the wallet: the page opens in the wallet's web screen with the app
     *  version added, and the page's "timeout" bridge call closes the wallet screens. */
    @Test
    public void opensWalletPageAndClosesOnTimeoutCall() {
        Activity payScreen = Robolectric.buildActivity(Activity.class).setup().get();
        WalletWebViewActivity.startWalletWebViewActivity(payScreen, "https://prod-env.wallet-pay.example/pay?order=42", "interior");

        Intent started = Shadows.shadowOf(payScreen).getNextStartedActivity();
        assertEquals(WalletWebViewActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("hlfqUrl");
        assertTrue(url, url.startsWith("https://prod-env.wallet-pay.example/pay?order=42&appVersion="));

        // Declared as the manifest declares the app's screens, with the app's AppCompat theme.
        declareWalletScreen(payScreen);
        WalletWebViewActivity activity = Robolectric.buildActivity(WalletWebViewActivity.class, started).setup().get();
        assertEquals(url, Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        activity.hlfqJSNative("hlfqApp://bridge.wallet-pay.example/?hlfqChannel=hnaSDK&actionType=hlfqNative&pageName=timeout&hlfqUrl=x");
        assertTrue(activity.isFinishing());
    }

    /** A page of another site, opened from the wallet page, gets no answer from the bridge: its
     *  "timeout" call leaves the wallet screen open. */
    @Test
    public void bridgeAnswersOnlyTheWalletHostsPages() {
        Activity payScreen = Robolectric.buildActivity(Activity.class).setup().get();
        WalletWebViewActivity.startWalletWebViewActivity(payScreen, "https://prod-env.wallet-pay.example/pay?order=42", "interior");
        Intent started = Shadows.shadowOf(payScreen).getNextStartedActivity();
        declareWalletScreen(payScreen);
        WalletWebViewActivity activity = Robolectric.buildActivity(WalletWebViewActivity.class, started).setup().get();

        activity.webView.loadUrl("https://news.example.com/article");
        activity.hlfqJSNative("hlfqApp://bridge.wallet-pay.example/?hlfqChannel=hnaSDK&actionType=hlfqNative&pageName=timeout&hlfqUrl=x");
        assertFalse(activity.isFinishing());
    }

    private static void declareWalletScreen(Activity payScreen) {
        ActivityInfo info = new ActivityInfo();
        info.name = WalletWebViewActivity.class.getName();
        info.packageName = payScreen.getPackageName();
        info.theme = com.sybetro.melrefen.R.style.Theme_AppCompat_Light_NoActionBar;
        Shadows.shadowOf(payScreen.getPackageManager()).addOrUpdateActivity(info);
    }
}
