/*
 * Starts CMB payments. startPay trims and URL-encodes the JSON request, then launches
 * CmbApiEntryActivity with it and the launch flag, which that activity reads in onCreate.
 * isCmbAppInstalled checks for the bank app by URL scheme or by package name.
 */
package com.melrefen.airlines.pay.cmb

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.melrefen.airlines.ui.order.PayCallBackActivity
import com.zalnolia.hnairlib.util.AppUtil
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object CmbPayUtil {
  const val EXTRA_REQUEST_DATA = "extra_request_data"
  const val EXTRA_LAUNCH_PAY = "extra_launch_pay"

  @JvmStatic
  fun encodeRequestData(jsonRequestData: String): String {
    val trimmed = jsonRequestData.trim()
    // Example: " {"a":1} " becomes jsonRequestData=%7B%22a%22%3A1%7D, and URLEncoder turns spaces
    // into +.
    return "jsonRequestData=" + URLEncoder.encode(trimmed, StandardCharsets.UTF_8.name())
  }

  @JvmStatic
  fun isCmbAppInstalled(activity: Activity): Boolean {
    return try {
      PayCallBackActivity.canOpenUrl(activity, "cmbmobilebank://") ||
        AppUtil.isPackageInstalled(activity, "cmb.pb")
    } catch (ignore: Exception) {
      false
    }
  }

  @JvmStatic
  fun startPay(context: Context, jsonRequestData: String) {
    val encoded = encodeRequestData(jsonRequestData)
    Log.d("CmbPayUtil", "CmbPayUtil startPay preview=${encoded.take(120)}")
    val intent = Intent(context, CmbApiEntryActivity::class.java)
    if (context !is Activity) {
      // Starting an activity from a non-activity context requires a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    intent.putExtra(EXTRA_REQUEST_DATA, encoded)
    intent.putExtra(EXTRA_LAUNCH_PAY, true)
    context.startActivity(intent)
  }

}
