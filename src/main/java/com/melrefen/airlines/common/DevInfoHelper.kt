/*
 * Shows a draggable developer-info panel over an activity's content in nightly or beta builds,
 * listing version, device, configuration, H5, hotfix and uni-app details. Construction registers
 * the helper as a lifecycle observer and attaches the panel. onCreate and onDestroy register it
 * with RxBus so its Subscribe methods receive upgrade events by tag. H5 status is observed from
 * LiveData and reposted through UpgradeInfoUtil under the H5 tag. The text setters reach the panel
 * through getDevInfoView, so the panel must be attached first, which happens only in test builds.
 */
package com.melrefen.airlines.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.utils.AppUitls
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.model.UpgradeFileInfo
import com.zalnolia.hnairlib.util.AndroidManifestUtil
import com.zalnolia.hnairlib.util.AppUtil
import com.zalnolia.hnairlib.util.MarketUtil
import com.zalnolia.hnairlib.util.UpgradeInfoUtil
import com.zalnolia.hnairlib.utils.Utils
import io.dcloud.feature.sdk.DCUniMPSDK

class DevInfoHelper(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    private lateinit var devInfoView: View

    companion object {
        /**
         * Flips the expandable section and saves the new state under the key that dragView reads
         * as its default, so the choice survives a recreated panel.
         */
        private fun toggleExpandLayout(
            expandableView: View,
            dragHelper: DevInfoHelper,
            v: View?
        ) {
            if (expandableView.visibility == View.VISIBLE) {
                expandableView.visibility = View.GONE
                dragHelper.prefs.edit().putBoolean("sp_dev_info_expand_default_key", false).apply()
            } else {
                expandableView.visibility = View.VISIBLE
                dragHelper.prefs.edit().putBoolean("sp_dev_info_expand_default_key", true).apply()
            }
        }
    }

    private val prefs: SharedPreferences =
        AppHelper.getContext().getSharedPreferences("DevInfoHelper", Context.MODE_PRIVATE)

    init {
        // Adding the observer to an activity that is already created replays onCreate at once, so
        // RxBus registration happens either way.
        activity.lifecycle.addObserver(this)
        attachDevInfoView()
    }

    private fun attachDevInfoView() {
        if (isTestBuild()) {
            val container = activity.findViewById<ViewGroup>(android.R.id.content)
            // Reuses a panel already in the layout; otherwise main_dev_info is inflated straight
            // into the content frame.
            activity.findViewById<View>(R.id.devInfoRoot)?.let {
                setDevInfoView(it)
            } ?: run {
                setDevInfoView(
                    activity.getLayoutInflater().inflate(R.layout.main_dev_info, container, true)
                )
            }
            // Inflating with attachToRoot true returns the container, not the panel, so the panel
            // is looked up again by id in both cases.
            setDevInfoView(activity.findViewById(R.id.devInfoRoot))
            initDevInfoView(getDevInfoView())
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        RxBus.get().register(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun dragView(dragHandleView: View) {
        val expandByDefault = prefs.getBoolean("sp_dev_info_expand_default_key", true)
        val expandableView = getDevInfoView().findViewById<View>(R.id.expandlayout)
        expandableView.visibility = if (expandByDefault) View.VISIBLE else View.GONE

        dragHandleView.setOnClickListener { v ->
            toggleExpandLayout(
                expandableView, this, v
            )
        }

        dragHandleView.setOnTouchListener(object : View.OnTouchListener {
            private var lastTouchX = 0f
            private var lastTouchY = 0f
            private var originalOffsetX = 0f
            private var originalOffsetY = 0f
            // Integer quotient of the platform slop: a slop of 24 px gives 3 px, so a drag starts
            // after a very short move.
            private val touchSlop =
                ViewConfiguration.get(dragHandleView.context).scaledTouchSlop / 8
            private var isDragging = false
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Returning false for DOWN lets the view's own touch handling see the
                        // event, and that handling later fires the click listener.
                        isDragging = false
                        lastTouchX = event.rawX
                        lastTouchY = event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val touchX = event.rawX
                        val touchY = event.rawY
                        // Distances are measured from the last applied point, not from the
                        // previous event, so several small moves add up until they pass the slop.
                        // With a slop of 3, a move of (2, 2) gives 8, not over 9, while a move of
                        // (3, 1) gives 10 and is applied.
                        val distanceX = touchX - lastTouchX
                        val distanceY = touchY - lastTouchY

                        // Check whether the user has exceeded touchslop
                        if (distanceX * distanceX + distanceY * distanceY > touchSlop * touchSlop) {
                            // The offsets are never reset, so each drag continues from where the
                            // panel was left.
                            isDragging = true
                            originalOffsetX += distanceX
                            originalOffsetY += distanceY
                            dragHandleView.translationX = originalOffsetX
                            dragHandleView.translationY = originalOffsetY
                            lastTouchX = touchX
                            lastTouchY = touchY
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        lastTouchX = event.rawX
                        lastTouchY = event.rawY
                    }
                }
                // Once a drag has moved the panel, MOVE and UP are consumed, so the view never
                // performs its click and lifting the finger does not toggle the section. A plain
                // tap returns false throughout and does toggle it.
                return isDragging
            }
        })
    }


    /**
     * Throws if the panel was never attached, as in non-test builds, because devInfoView is
     * lateinit.
     */
    fun getDevInfoView(): View {
        return devInfoView!!
    }

    private fun initDevInfoView(devInfoView: View) {
        // The panel root is itself the drag handle, so translating it moves the whole panel.
        dragView(devInfoView.findViewById(R.id.devInfoRoot))

        devInfoView.findViewById<TextView>(R.id.versionInfo).text = AppUtil.getVersionName(
            AppHelper.getContext()
        ) + "(" + AppUitls.getBuildInfo() + ")(overseasStandard)"

        setDeviceInfo()
        setH5Version("正在查询更新接口...")
        setConfigVersion("正在查询更新接口...")
        // The placeholders stay until upgrade events arrive through the Subscribe methods;
        // overseas builds show a fixed hotfix text instead.
        if (MarketUtil.isOverseas(activity)) {
            setHotfixVersion("海外版不支持")
        } else {
            setHotfixVersion("正在查询更新接口...")
        }
        setUniVersion()

        val h5Manager = AppInjector.getAppComponent().h5Manager()

        h5Manager.updateStatus.observe(activity) {
            if (it != null) {
                // Falls back from the update's version to the installed module version, then to 0.
                // With progress 40, version 12 and message ok, the text is [40%]12:ok.
                val version = it.updateInfo?.version ?: h5Manager.moduleVersion?.version ?: 0

                val percent = it.progress
                val versionString = "[$percent%]$version:${it.message}"
                UpgradeInfoUtil.postProgress(
                    "H5_UPGRADE_PROGRESS",
                    it.totalSize,
                    it.downloadedSize,
                    versionString
                )
            } else {
                // A null status posts a final result under the same tag that upgradeH5Progress
                // subscribes to, with an empty string when no version is known.
                val version = h5Manager.versionInfo ?: ""
                UpgradeInfoUtil.postResult("H5_UPGRADE_PROGRESS", version)
            }
        }
    }

    /**
     * 是否是测试版本
     */
    fun isTestBuild(): Boolean {
        val buildType = AndroidManifestUtil.getMetaDataString(AppHelper.getContext(), "BUILD_TYPE")
        // Matches nightly or beta case-insensitively; a missing meta-data value counts as not a
        // test build.
        return "nightly".equals(buildType, true) || "beta".equals(buildType, true)
    }

    fun setDevInfoView(devInfoView: View) {
        this.devInfoView = devInfoView
    }

    fun setConfigVersion(configVersion: String) {
        getDevInfoView().findViewById<TextView>(R.id.configVersion).text = "App配置：$configVersion"
    }

    fun setDeviceInfo() {
        getDevInfoView().findViewById<TextView>(R.id.deviceInfo).text =
            "-------------\nAppId:com.zalnolia.melrefen" + Utils.getDeviceInfo()
    }

    fun setH5Version(v5Version: String) {
        getDevInfoView().findViewById<TextView>(R.id.h5version).text = "H5混合：$v5Version"
    }

    fun setHotfixVersion(hotFixVersion: String) {
        getDevInfoView().findViewById<TextView>(R.id.hotfixVersion).text = "热更新：$hotFixVersion"
    }

    fun setUniVersion() {
        val uniVersionTextView = getDevInfoView().findViewById<TextView>(R.id.uniVersion)
        // Any failure from the SDK is swallowed and leaves the text as laid out.
        try {
            val appVersionInfo =
                DCUniMPSDK.getInstance().getAppVersionInfo("__UNI__APP_ID")
            val name = appVersionInfo?.optString("name") ?: ""
            // optLong returns a value even when the field is absent, so code is null only when no
            // version info came back, and that case selects the hint text.
            val code = appVersionInfo?.optLong("code", 0)
            if (code != null) uniVersionTextView.text =
                "Uni：版本：" + name + " code:" + code else uniVersionTextView.text =
                "Uni：启动小程序一次以后才能看到版本"
        } catch (t: Throwable) {
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        RxBus.get().unregister(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    @Subscribe(tags = [Tag("CONFIG_UPGRADE_PROGRESS")])
    fun upgradeConfigProgress(info: UpgradeFileInfo) {
        // Events can arrive in other builds too; this guard keeps them away from the panel, which
        // exists only in test builds.
        if (isTestBuild()) {
            if (info.upgrading) {
                val percent = info.current / info.total * 100
                val versionString = "[$percent/100]" + info.message
                setConfigVersion(versionString)
            } else {
                setConfigVersion(info.message ?: "无更新")
            }
        }
    }

    @Subscribe(tags = [Tag("H5_UPGRADE_PROGRESS")])
    fun upgradeH5Progress(info: UpgradeFileInfo?) {
        if (isTestBuild()) {
            if (info != null && info.upgrading) {
                // A total of 0 yields 0 here instead of dividing; the panel text itself shows only
                // the message.
                val percent =
                    if (info.total > 0) {
                        info.current / info.total * 100
                    } else {
                        0
                    }

                setH5Version(info.message.toString())
            } else {
                // A null event or a finished one shows its message, or the no-update text when it
                // has none.
                setH5Version(info?.message ?: "无更新")
            }
        }
    }

    @Subscribe(tags = [Tag("PATCH_UPGRADE_PROGRESS")])
    fun upgradePatchProgress(info: UpgradeFileInfo?) {
        if (isTestBuild()) {
            if (info != null && info.upgrading) {
                // Shown as [percent/100] followed by the message while the patch is downloading.
                val percent = info.current / info.total * 100
                val versionString = "[$percent/100]" + info.message
                setHotfixVersion(versionString)
            } else {
                setHotfixVersion(info?.message ?: "无更新")
            }
        }
    }
}
