/*
 * Hosts a single WebViewFragment in webViewTopContainer, built from the launching intent's extras.
 * It also registers itself with MelrefenWebViewManager for its lifetime. The intent flags for GDPR
 * and no-title modes change back handling: once the page cannot go back, a second back press
 * within two seconds is needed. That press either sends an app exit broadcast or performs the
 * normal back.
 */
package com.melrefen.airlines.h5.ui

import android.os.Bundle
import android.os.SystemClock
import com.melrefen.airlines.h5.MelrefenWebViewManager
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.config.AppConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity() {

    /**
     * True when the intent's KEY_PAGE is PAGE_GDPR. finish then skips the closing animation.
     */
    @JvmField
    var isGDPR : Boolean = false
    var isNoTitle :Boolean = false
    /**
     * Time of the last "press again to exit" back press from elapsedRealtime; -1 means none yet.
     */
    private var mExitTime = -1L

    override fun finish() {
        super.finish()
        if (isGDPR) {
            overridePendingTransition(0, 0)
        }
    }

    override fun onBackPressed() {
        // Outside GDPR and no-title modes, back always behaves normally.
        if (!isGDPR && !isNoTitle) {
            super.onBackPressed()
            return
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.webViewTopContainer)
        // While the page can go back, the normal back handling is used instead of the exit prompt.
        if (fragment is WebViewFragment && fragment.canGoBack()) {
            super.onBackPressed()
            return
        }
        // A second press within 2000 ms exits. In no-title mode that sends the app exit broadcast;
        // in GDPR mode it performs the normal back. Otherwise a toast is shown and the time is
        // recorded.
        if (mExitTime > 0 && SystemClock.elapsedRealtime() - mExitTime < 2000) {
            if (isNoTitle) {
                AppConfig.sendExitBroadcast(this)
            } else {
                super.onBackPressed()
            }
        } else {
            showToast(getString(R.string.main__main_pressed_once_to_exit_note))
            mExitTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MelrefenWebViewManager.registerActivity(this)
        setContentView(R.layout.melrefen_webview_top_container)
        setStatusBarTransparent()
        isGDPR = "PAGE_GDPR" == intent.getStringExtra("KEY_PAGE");
        isNoTitle = intent.getBooleanExtra("KEY_NO_TITLE", false);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            val docIntent = intent
            val args = docIntent.extras

            val f = WebViewFragment.newInstance(args)
            supportFragmentManager.beginTransaction()
                .add(R.id.webViewTopContainer, f)
                .commit();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MelrefenWebViewManager.unregisterActivity(this)
    }
}
