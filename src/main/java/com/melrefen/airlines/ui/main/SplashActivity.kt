/*
 * Chooses the app's startup route. When the activity is brought to the front of an existing task,
 * it only opens an incoming link and closes. Otherwise it asks CheckGdprCase for a GDPR page URL
 * inside lifecycleScope. A URL opens an H5 page whose result string either saves an accepted
 * version and continues, or closes the splash; a null URL continues at once. Continuing runs
 * delayed initialization, then starts MainActivity and opens the link if there is one, or
 * AdGuideActivity if not, and finishes the splash.
 */
package com.melrefen.airlines.ui.main

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.AppInitializer
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.domain.gdpr.CheckGdprCase
import com.melrefen.airlines.h5.H5Router

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import wendu.dsbridge.R

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    // 初始化类
    @Inject
    lateinit var appInitializer: AppInitializer

    @Inject
    lateinit var checkGdprCase: CheckGdprCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面是被带到前台的（已有任务栈），只处理外部拉起的链接后关闭
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // deferStart stays false here, so no MainActivity is started; the link is opened over
            // the task that is already running.
            handleDeeplink()
            finish()
        } else {
            // 否则初始化数据
            initData()
        }
    }

    /**
     * Returns true only when the launch intent carries a data URI. With deferStart set,
     * MainActivity is started before the link is opened, so a caller that gets true only has to
     * finish the splash.
     */
    private fun handleDeeplink(deferStart: Boolean = false): Boolean {
        val data = intent.data

        return if (data != null) {
            if (deferStart) {
                navigateToMain()
            }
            DeepLinkUtil.openHnaDeepLinkWithParams(
                this, data, "DEEP_LINK_FROM_THIRD_PARTY"
            )
            true
        } else {
            false
        }
    }

    fun initData() {
        initGDPR()
    }

    // 当用户接受隐私协议后，才进入应用，否则直接关闭页面，退出APP
    private fun initGDPR() {
        lifecycleScope.launch {
            val newGdprUrl = newGdprUrl()
            // A null URL is treated as nothing new to accept, so the app starts without showing
            // the page.
            if (null != newGdprUrl) {
                navigateToGDPR(newGdprUrl)
            } else {
                onAcceptedGdpr()
            }
        }
    }

    /**
     * 拉取GDPR
     */
    private suspend fun newGdprUrl() = checkGdprCase.fetchGdprUrl()


    /**
     * 跳转GDPR界面
     *
     * @param url
     */
    private fun navigateToGDPR(url: String) {
        H5Router.createNav(this, url)
            .putParam("KEY_PAGE", "PAGE_GDPR")
            .setResultCallback(object : H5Router.ResultCallback {
                // The page reports its outcome under "h5_result_data"; a missing string makes
                // onGdprEvent close the splash.
                override fun onH5Result(bundle: Bundle) {
                    val action = bundle.getString("h5_result_data")
                    onGdprEvent(action)
                }
            })
        // Passing zero for both animations turns off the transition into the GDPR page.
        overridePendingTransition(0, 0)
    }

    /**
     * 跳转到首页
     */
    private fun navigateToMain() {
        val intent = Intent().apply {
            setClass(this@SplashActivity, MainActivity::class.java)
        }
        startActivity(intent)
    }

    @Suppress("DuplicatedCode")
    /**
     * 已经接受GDPR，启动App
     */
    private fun onAcceptedGdpr() {
        //延迟没有及时初始化的task
        appInitializer.initDelay()
        // Runs after initDelay. A handled link has already started MainActivity, so only the
        // splash needs finishing.
        if (handleDeeplink(deferStart = true)) {
            this@SplashActivity.finish()
            return
        }

        val intentToStartMain = Intent().apply {
            setClass(this@SplashActivity, AdGuideActivity::class.java)
        }
        startActivity(intentToStartMain)
        this@SplashActivity.finish()
    }

    private fun onGdprEvent(data: String?) {
        if (data != null) {
            // The returned string is stored as the accepted version before the app starts.
            checkGdprCase.saveAcceptedVersion(data)
            onAcceptedGdpr()
        } else {
            this@SplashActivity.finish()
        }

    }

    private fun showNetworkDialog() {
        val dialog = AppDialog(this).apply {
            setLeftText(getString(R.string.melrefen_common__retry_text))
            setLeftVisible(true)
            setRightVisible(false)
            setCloseVisible(false)
            setCanceledOnTouchOutside(false)           //禁止点击取消
            setHtmlContent(getString(R.string.melrefen_common__gdpr_network_error))
            setClickListener(object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    dismiss()
                    // This callback dismisses the dialog and reruns initData, which fetches the
                    // GDPR URL again.
                    initData()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dismiss()
                    return true
                }
            })
        }
        dialog.show()
    }

}
