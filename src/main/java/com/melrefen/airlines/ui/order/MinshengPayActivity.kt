/*
 * Receives a URI through its launching intent and shows nothing on screen. onCreate checks whether
 * the URI is a pay result for the minsheng channel, records an analytics event carrying its req
 * parameter, and finishes at once. The other lifecycle overrides only surround the super calls
 * with NBS instrumentation calls. The companion gives a separate check of whether any installed
 * activity can open a URI.
 */
package com.melrefen.airlines.ui.order

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.melrefen.airlines.di.AppInjector

@NBSInstrumented
class MinshengPayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and activityCreateEndIns runs after finish, so the
        // instrumentation covers the whole method.
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri != null) {
            val scheme = uri.scheme
            val host = uri.host
            if (scheme.equals("demo2app", true)
                && host.equals("pay.carrier.example", true)
                && uri.getQueryParameter("channel").equals("minsheng", true)
            ) {
                AppInjector.hnaAnalytics.recordApmEvent("PAY_RESULT", uri.getQueryParameter("req")?:"")
            }
        }
        // Finishes whether or not the URI matched, so the activity never stays open.
        finish()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }


    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    companion object UriResolver {

        fun canResolveUri(activity: Activity, uriString: String): Boolean {
            // Returns true when at least one activity matches an ACTION_VIEW intent for the URI;
            // nothing is launched.
            return try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                val packageManager = activity.packageManager
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageManager.queryIntentActivities(
                        intent,
                        PackageManager.ResolveInfoFlags.of(0)
                    )
                } else {
                    packageManager.queryIntentActivities(intent, 0)
                }).isEmpty().not()
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                false
            }
        }
    }
}
