/*
 * Builds four launcher shortcuts: trips, flight info, booking and seat selection. Each one opens
 * MainActivity with its own action string. addDynamicShortcuts installs all four as the app's
 * dynamic shortcuts. The four builder functions differ only in action, shortcut id, label strings
 * and icon. Each builder goes through ShortcutBuilderFactory with its id.
 */
@file:JvmName("MainExtension")

package com.melrefen.airlines.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi

// 添加动态快捷入口
fun Context.addDynamicShortcuts() {
    // ShortcutManager exists only from API 25, so older devices get no shortcuts.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        // Assigning the list replaces the whole dynamic set. If the service is null, nothing is
        // set.
        getSystemService(ShortcutManager::class.java)?.dynamicShortcuts = listOf(
            createTripsShortcut(),
            createFlightInfoShortcut(),
            createBookingShortcut(),
            createSeatShortcut()
        )
    }
}

/**
 * Callers must guard the API level, as addDynamicShortcuts does.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.createTripsShortcut(): ShortcutInfo {
    val intent = Intent(this, MainActivity::class.java).apply {
        // MainActivity receives this action string to tell which shortcut was tapped.
        action = "melrefen.action.TRIPS"
        // With these flags, an existing MainActivity at the top receives the intent instead of a
        // new instance being created.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK.
        if (this@createTripsShortcut !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    // The id identifies the shortcut, and publishing it again under the same id replaces it.
    return ShortcutBuilderFactory.createShortcutBuilder(this, "shortcuts_my_fly")
        .setShortLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_fly_short))
        .setLongLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_fly_long))
        .setIcon(Icon.createWithResource(this, wendu.dsbridge.R.drawable.ic_shortcut_trip))
        .setIntent(intent)
        .build()
}

/**
 * Same construction as the trips shortcut, using the TRIP_DETAIL action.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.createFlightInfoShortcut(): ShortcutInfo {
    val intent = Intent(this, MainActivity::class.java).apply {
        action = "melrefen.action.TRIP_DETAIL"
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (this@createFlightInfoShortcut !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    return ShortcutBuilderFactory.createShortcutBuilder(this, "shortcuts_flight_info")
        .setShortLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_flight_info_short))
        .setLongLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_flight_info_long))
        .setIcon(Icon.createWithResource(this, wendu.dsbridge.R.drawable.ic_shortcut_flight_status))
        .setIntent(intent)
        .build()
}

/**
 * The booking shortcut uses the HOME action, not an action of its own.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.createBookingShortcut(): ShortcutInfo {
    val intent = Intent(this, MainActivity::class.java).apply {
        action = "melrefen.action.HOME"
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (this@createBookingShortcut !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    return ShortcutBuilderFactory.createShortcutBuilder(this, "shortcuts_booking")
        .setShortLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_booking_short))
        .setLongLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_booking_long))
        .setIcon(Icon.createWithResource(this, wendu.dsbridge.R.drawable.ic_shortcut_booking))
        .setIntent(intent)
        .build()
}

/**
 * Same construction, using the CHOOSE_SEAT action and the seat icon.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun Context.createSeatShortcut(): ShortcutInfo {
    val intent = Intent(this, MainActivity::class.java).apply {
        action = "melrefen.action.CHOOSE_SEAT"
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (this@createSeatShortcut !is Activity) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    return ShortcutBuilderFactory.createShortcutBuilder(this, "shortcuts_seat")
        .setShortLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_seat_short))
        .setLongLabel(getString(com.zalnolia.melrefen.R.string.shortcuts_my_seat_long))
        .setIcon(Icon.createWithResource(this, wendu.dsbridge.R.drawable.ic_shortcut_seat))
        .setIntent(intent)
        .build()
}
