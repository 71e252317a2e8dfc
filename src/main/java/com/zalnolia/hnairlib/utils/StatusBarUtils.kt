/*
 * Helpers for the window's system bars. One gives a view bottom padding equal to the system-bar
 * inset plus an offset. The colour helpers go from a Fragment to its activity, resolve a colour
 * resource, then apply the chosen alpha to the status bar. The transparency helper lays content
 * out behind a transparent navigation bar and finishes by clearing the light-navigation-bar flag
 * through setStatusBarIconsLight.
 */
@file:JvmName("StatusBarUtils")

package com.zalnolia.hnairlib.utils

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun View.applyStatusBarPadding() {
    applyStatusBarPaddingOffset()
}

/**
 * The default offset is 112 dp in pixels; at density 2 with a 48 px bottom inset, the bottom
 * padding is 224 + 48 = 272.
 */
fun View.applyStatusBarPaddingOffset(offset: Int = 112.dpToPx()) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        // The bottom inset is read from the view's root insets, not from the dispatched ones
        val inset = ViewCompat.getRootWindowInsets(this)!!.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, offset + inset.bottom)
        // The insets are returned unchanged, so they are not consumed.
        insets
    }
}

fun Fragment.setFragmentStatusBarColor(@ColorRes color: Int, alpha: Int = 255) {
    requireActivity().setActivityStatusBarColor(color, alpha)
}

fun FragmentActivity.setActivityStatusBarColor(@ColorRes color: Int, alpha: Int) {
    // getColor resolves the resource against this activity's theme.
    setStatusBarColor2(getColor(color), alpha)
}

fun FragmentActivity.setStatusBarColor2(@ColorInt color: Int, alpha: Int) {
    // The alpha replaces the colour's own alpha; alpha 128 on 0xFF2196F3 gives 0x802196F3.
    window.statusBarColor = ColorUtils.setAlphaComponent(color, alpha)
}

fun setStatusBarIconsLight(window: Window, light: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val decor = window.decorView
        val flags = decor.systemUiVisibility
        // light=true clears the light-navigation-bar flag and false sets it; below API 26 nothing
        // changes.
        decor.systemUiVisibility = if (light) {
            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        } else {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }
}

fun makeStatusBarTransparent(window: Window) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Stops the system from drawing a contrast scrim behind the navigation bar.
        window.isNavigationBarContrastEnforced = false
    }
    // The translucent flag must be cleared or navigationBarColor is ignored.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Lets the layout extend behind the navigation bar; the bar itself stays visible.
    window.decorView.systemUiVisibility =
        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    window.navigationBarColor = Color.TRANSPARENT
    // Passing true clears the light-navigation-bar flag.
    setStatusBarIconsLight(window, true)
}
