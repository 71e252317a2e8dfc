/*
 * Decides at launch whether the privacy consent page must be shown before the main screen.
 * onCreate reads a stored switch from the GDPR_RECORD_FILE preferences and, if consent is still
 * needed, opens an H5 page whose boolean result reaches onGdprResult through GdprResultListener;
 * otherwise it calls completeGdprCheck directly. Accepting also ends in completeGdprCheck, which
 * opens MainActivity; declining only finishes this screen.
 */
package com.zalnolia.melrefen.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.melrefen.airlines.common.AppInitializer
import com.melrefen.airlines.h5.H5Navigator
import com.melrefen.airlines.startup.init.StartupInit
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.config.auto.TableCmsLinkData
import com.zalnolia.melrefen.config.auto.TableFactory
import com.zalnolia.hnairlib.common.AppContext
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import com.zalnolia.hnairlib.utils.RegionUtil

class SplashActivity : AppCompatActivity() {
    /**
     * Routes the H5 page's result back to this activity; the choice is read from "h5_result_data",
     * which Bundle.getBoolean reports as false when the key is absent.
     */
    class GdprResultListener internal constructor(private val activity: SplashActivity) :
        H5Navigator.H5ResultCallback {
        override fun onH5Result(data: Bundle) {
            val resultStatus = data.getBoolean("h5_result_data")
            onGdprResult(activity, resultStatus)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)

        super.onCreate(savedInstanceState)

        // Registration happens before the early finish below, so the unregister in onDestroy is
        // matched on every path.
        RxBus.get().register(this)

        // 应用已在运行时被再次带到前台，直接关闭闪屏页
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            // The create-end trace call is repeated before this return so the tracing started
            // above is closed on this path too.
            NBSAppInstrumentation.activityCreateEndIns()
            return
        }

        StartupInit()
        val gdpr =
            SharedPreferencesUtil.getString(AppContext.appContext, "GDPR_RECORD_FILE", "GDPR_RECORD_SWITCH")
        val gdprUrl =
            SharedPreferencesUtil.getString(AppContext.appContext, "GDPR_RECORD_FILE", "GDPR_RECORD_TITLE")
        var newGdprUrl: String? = null
        // The switch "false" always skips the page and "true" always shows it; any other switch
        // value, including null, shows it only when no title was stored. Only completeGdprCheck
        // writes "false", so an accepted consent is not asked again.
        if ("false" != gdpr && (gdprUrl == null || "true" == gdpr)) {
            // The link key depends on region; a missing model or URL leaves newGdprUrl null and
            // falls through to completeGdprCheck.
            newGdprUrl = (TableFactory.getsInstance().getTable(TableCmsLinkData::class.java) as TableCmsLinkData)
                .getModel(if (RegionUtil.isOverseas(AppContext.appContext)) "contract_overseas_GPDR" else "contract_GPDR_WITH_REFUSE")
                ?.url
        }
        // 隐私政策--开出来返回结果逻辑在 onGdprResult()
        // 未开出隐私政策--开启主页面， 关闭自身
        if (newGdprUrl != null) {
            // Request code 100 ties the page's result to GdprResultListener, and
            // overridePendingTransition(0, 0) removes the transition animation.
            H5Navigator.open(this, newGdprUrl)
                .put("KEY_PAGE", "PAGE_GDPR")
                .setResultCallback(100,
                    GdprResultListener(this@SplashActivity))
            overridePendingTransition(0, 0)
        } else {
            completeGdprCheck()
        }

        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun openMainActivity() {
        val intent = Intent()
        intent.setClass(this@SplashActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    private fun completeGdprCheck() {
        // Storing "false" here is what makes onCreate skip the consent page on later launches; it
        // happens before the post-consent initialisation and the switch to the main screen.
        AppContext.note_gdpr_showed = true
        SharedPreferencesUtil.putString(AppContext.appContext, "GDPR_RECORD_FILE",
            "GDPR_RECORD_SWITCH", "false")
        AppInitializer.initAfterGdpr()
        openMainActivity()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.get().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    companion object {
        // Gdpr 页面一个“是”、一个“否” 会带回一个true/false
        // 是的话启动HOME ，否的话finish()
        fun onGdprResult(activity: SplashActivity, status: Boolean) {
            if (status) {
                activity.completeGdprCheck()
            } else {
                activity.finish()
            }
        }
    }
}
