/*
 * Receives a payment callback URI and checks its scheme, host and `channel` query parameter to
 * recognise one of two callback kinds. It then republishes the result on the RxBus event bus under
 * a tag for that channel and closes at once. The companion object also has helpers that check
 * whether any installed activity handles a VIEW intent for a URL, and that launch such an intent.
 */
package com.melrefen.airlines.ui.order

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melrefen.airlines.h5.plugin.PayPlugin
import com.hwangjr.rxbus.RxBus

class PayCallBackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent without data, or with data matching neither channel, posts nothing, and the
        // activity still finishes.
        intent.data?.let {
            "PayCallBackActivity:$it"
            if (isMinshengCallback(it)) {
                // The "req" parameter is posted unchanged. When it is absent an empty string is
                // posted, so subscribers still get an event.
                RxBus.get()
                    .post(
                        "PAY_RESULT_MIN_SHENG",
                        it.getQueryParameter("req") ?: ""
                    )
            } else if (isEcnyCallback(it)) {
                // Either parameter may be null, and both go into the result object as they are.
                val orderNo = it.getQueryParameter("orderNo")
                val procSts = it.getQueryParameter("procSts")
                RxBus.get()
                    .post(
                        "PAY_RESULT_MIN_ECNY",
                        PayPlugin.ECNYPayResult(orderNo, procSts)
                    )
            }
        }
        // The activity finishes whatever happened above, so it never shows UI and only relays the
        // callback.
        finish()
    }

    companion object {
        /**
         * Returns true only when the package manager lists at least one activity for ACTION_VIEW
         * on the parsed URI. API 33 and later uses the flags-object overload, and older versions
         * use the int overload.
         */
        fun canOpenUrl(activity: Activity, urlString: String): Boolean {
            val uri = Uri.parse(urlString)
            val intent = Intent(Intent.ACTION_VIEW, uri)

            try {
                val resolveInfoList = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        activity.packageManager.queryIntentActivities(
                            intent,
                            PackageManager.ResolveInfoFlags.of(0L)
                        )
                    }
                    else -> {
                        @Suppress("DEPRECATION")
                        activity.packageManager.queryIntentActivities(intent, 0)
                    }
                }
                return resolveInfoList.isNotEmpty()
            } catch (e: ActivityNotFoundException) {
            }

            return false
        }

        fun openUrl(activity: Activity, urlString: String) {
            val uri = Uri.parse(urlString)
            val intent = Intent(Intent.ACTION_VIEW, uri)

            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

        private fun isEcnyCallback(uri: Uri): Boolean {
            // Scheme, host and channel are compared case-insensitively. A missing channel is null,
            // and Kotlin's nullable equals returns false for it, so the URI is rejected.
            return uri.scheme.equals("hna2app", ignoreCase = true) &&
                uri.host.equals("pay.airline.example", ignoreCase = true) &&
                uri.getQueryParameter("channel").equals("ecny", ignoreCase = true)
        }

        private fun isMinshengCallback(uri: Uri): Boolean {
            return uri.scheme.equals("hna2app", ignoreCase = true) &&
                uri.host.equals("pay.airline.example", ignoreCase = true) &&
                uri.getQueryParameter("channel").equals("minsheng", ignoreCase = true)
        }
    }
}
