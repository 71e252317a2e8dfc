/*
 * Shows a short coupon notice screen, then hands off to the flight results. One coroutine renders
 * the view model's state as HTML in a transparent web view, collecting only while the activity is
 * started. A second coroutine waits two seconds, forwards the search parameters it received to
 * QueryResultActivity, and then finishes this activity.
 */
package com.melrefen.airlines.ui.coupon

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.ui.flight.result.QueryResultActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
@NBSInstrumented
class CouponTransitionActivity : Hilt_CouponTransitionActivity() {

    lateinit var webView: WebView

    private val viewModel: CouponTransitionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_coupon_transition)
        super.onCreate(savedInstanceState)
        setTitleNavigationMiddleTitle(R.string.coupons_transition_title)

        webView = findViewById(R.id.webView)
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.background.alpha = 0

        lifecycle.coroutineScope.launch {
            // Collection restarts each time the activity returns to STARTED and stops when it
            // leaves that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    // A null state leaves the web view as it is.
                    if (it == null) return@collect
                    it.richText?.let { content ->
                        webView.loadDataWithBaseURL(
                            null, content, "text/html", "UTF-8", null
                        )
                    }
                }
            }
        }

        // Show the coupon notice briefly, then continue to the flight results.
        lifecycle.coroutineScope.launch {
            delay(2000)
            // No hand-off happens if the activity is already closing.
            if (isFinishing) return@launch
            // The received parameters are forwarded unchanged under the same key; if they are
            // missing, null is passed on.
            val parcelableExtra: SearchFlightParams? = intent.getParcelableExtra(
                "extra_input_key_paraminfo"
            )
            val intent = Intent(this@CouponTransitionActivity, QueryResultActivity::class.java)
            // CLEAR_TOP removes the activities above an existing results screen in the task
            // instead of stacking another one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            intent.putExtra(
                "extra_input_key_paraminfo",
                parcelableExtra
            )
            startActivity(intent)
            finish()
        }
    }

}
