/*
 * Shows a full-screen loading skeleton while the view model loads the deep link, then either moves
 * on to the flight detail screen or shows an error screen. onCreate prepares the shared layout and
 * binds the Compose content to the view model's uiState. It then collects one-off events and posts
 * the first load. Events drive navigation: OpenCashDetail starts FlightDetailActivity with the
 * given extras and closes this screen without animation, and Finish just closes it. The companion
 * builds the launching intent with the params string under EXTRA_PARAMS.
 */
package com.melrefen.airlines.ui.flight.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.flight.detail.FlightDetailActivity
import com.zalnolia.melrefen.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FlightDetailDeepLinkActivity : Hilt_FlightDetailDeepLinkActivity() {

    private val viewModel: FlightDetailDeepLinkViewModel by viewModels()

    companion object {
        const val EXTRA_PARAMS = "extra_flight_detail_deeplink_params"

        @JvmStatic
        fun newIntent(context: Context, params: String): Intent = createIntent(context, params)

        fun createIntent(context: Context, params: String): Intent {
            return Intent(context, FlightDetailDeepLinkActivity::class.java).apply {
                putExtra(EXTRA_PARAMS, params)
                // Starting an activity from a non-Activity context, such as an application
                // context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
    }

    private lateinit var skeletonComposeView: ComposeView

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_flight_detail_deeplink)
        super.onCreate(savedInstanceState)

        setStatusBarTransparent()
        setTitleNavigationRightLayoutVisible(false)
        findViewById<View>(R.id.fromToGroup).visibility = View.GONE

        skeletonComposeView = findViewById(R.id.skeletonComposeView)
        setupComposeWindowInsets()
        setupContent()
        observeEvents()

        // Start loading once the decor view is ready, unless the activity is already closing
        window.decorView.post {
            if (!isFinishing && !isDestroyed) {
                viewModel.load()
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, so navigation events
            // are not acted on while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is FlightDetailDeepLinkEvent.OpenCashDetail -> {
                            openCashDetail(event.extras)
                        }

                        FlightDetailDeepLinkEvent.Finish -> finish()
                    }
                }
            }
        }
    }

    private fun openCashDetail(extras: Bundle) {
        val intent = Intent(this, FlightDetailActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)
        // Called both before and after finish(), so neither the opening of the detail screen nor
        // the closing of this one animates, and the hand-off looks like a single screen.
        overridePendingTransition(0, 0)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun setupComposeWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(skeletonComposeView) { composeView, insets ->
            val bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            composeView.setPadding(
                composeView.paddingLeft,
                composeView.paddingTop,
                composeView.paddingRight,
                bottomInset
            )
            // Returning CONSUMED stops these insets from reaching the Compose content, so it does
            // not apply the bottom padding a second time.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupContent() {
        skeletonComposeView.setContent {
            HNATheme {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Loading draws the skeleton and Error draws the error screen; any other state
                    // draws nothing inside this box.
                    when (val uiState = viewModel.uiState.collectAsStateWithLifecycle().value) {
                        FlightDetailDeepLinkUiState.Loading -> {
                            FlightDetailDeepLinkSkeletonScreen(modifier = Modifier.fillMaxSize())
                        }

                        is FlightDetailDeepLinkUiState.Error -> {
                            FlightDetailDeepLinkErrorScreen(
                                message = uiState.message,
                                action = uiState.action,
                                onAction = {
                                    when (uiState.action) {
                                        FlightDetailDeepLinkErrorAction.Back -> finish()
                                        FlightDetailDeepLinkErrorAction.Retry -> viewModel.retry()
                                    }
                                },
                                modifier = Modifier.fillMaxSize()
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
