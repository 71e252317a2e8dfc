/*
 * Applies system-bar insets to views as extra padding for edge-to-edge windows. requestInsets
 * records per view which inset types feed the bottom or top padding, and installs a listener that
 * runs applyInsets on each insets pass. makeWindowEdgeToEdge sets up the window, then on API 35
 * and up pads the single content root unless that root handles insets itself.
 */
package com.zalnolia.hnairlib.utils

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import java.util.WeakHashMap

@Suppress("DEPRECATION")
object EdgeToEdgeUtils {
    /**
     * Captures the view's padding on the first request, so each pass adds insets to that original
     * padding instead of stacking them: bottom padding 16 with a 48 navigation bar gives 64 on
     * every pass.
     */
    class InsetsRequest(view: View) {
        val paddingStart: Int = view.paddingStart
        val paddingTop: Int = view.paddingTop
        val paddingEnd: Int = view.paddingEnd
        val paddingBottom: Int = view.paddingBottom
        var topInsetTypes: Int = 0
        var bottomInsetTypes: Int = 0
        var bottomConsumed: Boolean = false
    }

    /**
     * Weak keys let a view and its request be collected without explicit removal.
     */
    private val insetsRequests = WeakHashMap<View, InsetsRequest>()

    @JvmStatic
    fun enableEdgeToEdge(view: View, ime: Boolean) {
        val types = WindowInsetsCompat.Type.navigationBars() or
            if (ime) WindowInsetsCompat.Type.ime() else 0
        requestInsets(view, types, bottom = true, consumesBottom = false)
    }

    private fun applyInsets(
        request: InsetsRequest,
        view: View,
        compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        val topInsetTop = if (request.topInsetTypes == 0) {
            0
        } else {
            compat.getInsets(request.topInsetTypes).top
        }
        // When bottom is marked consumed and a descendant fits system windows or is a ComposeView,
        // the bottom inset is left to that descendant to avoid double padding. This is rechecked
        // on every pass.
        val bottomInset = if (request.bottomInsetTypes == 0 ||
            (request.bottomConsumed && hasInsetsHandlingChild(view))
        ) {
            0
        } else {
            compat.getInsets(request.bottomInsetTypes).bottom
        }

        view.setPaddingRelative(
            request.paddingStart,
            request.paddingTop + topInsetTop,
            request.paddingEnd,
            request.paddingBottom + bottomInset
        )
        // The insets are returned unconsumed, so children still receive them.
        return compat
    }

    @JvmStatic
    fun applyEdgeToEdgeToContent(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val contentView = window.findViewById<ViewGroup>(android.R.id.content)
            // Only a single root child is padded; no child or several children leave the content
            // untouched.
            if (contentView != null && contentView.childCount == 1) {
                val rootView = contentView.getChildAt(0)
                if (!handlesInsets(rootView)) {
                    requestInsets(
                        rootView,
                        WindowInsetsCompat.Type.navigationBars(),
                        bottom = true,
                        consumesBottom = true
                    )
                }
            }
        }
    }

    @JvmStatic
    fun makeWindowEdgeToEdge(window: Window, lightIcons: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = lightIcons
            isAppearanceLightNavigationBars = lightIcons
        }
        // Runs last, after the window stops fitting system windows and the bars are transparent,
        // so content drawn under them gets padded.
        applyEdgeToEdgeToContent(window)
    }

    private fun requestInsets(view: View, insetsTypes: Int, bottom: Boolean, consumesBottom: Boolean) {
        // Repeated calls for one view merge into the same request: types are OR-ed together, and
        // bottomConsumed stays true once set.
        val request = insetsRequests.getOrPut(view) { InsetsRequest(view) }

        if (bottom) {
            request.bottomInsetTypes = insetsTypes or request.bottomInsetTypes
            request.bottomConsumed = request.bottomConsumed || consumesBottom
        } else {
            request.topInsetTypes = insetsTypes or request.topInsetTypes
        }
        // Replaces any earlier listener on the view, but the new one uses the same merged request.
        // requestApplyInsets then triggers a pass, so the padding updates now.
        ViewCompat.setOnApplyWindowInsetsListener(view) { currentView, compat ->
            applyInsets(request, currentView, compat)
        }
        ViewCompat.requestApplyInsets(view)
    }

    private fun handlesInsets(view: View): Boolean {
        return view.fitsSystemWindows || view is ComposeView
    }

    private fun hasInsetsHandlingChild(view: View): Boolean {
        if (view !is ViewGroup) return false
        for (index in 0 until view.childCount) {
            val child = view.getChildAt(index)
            if (handlesInsets(child) || hasInsetsHandlingChild(child)) {
                return true
            }
        }
        return false
    }
}
