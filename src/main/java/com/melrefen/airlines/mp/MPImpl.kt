/*
 * Wraps the DCloud UniMP SDK so that mini-program instances can be opened, tracked and controlled
 * by an instance id. open first asks UniAppRuntimeCoordinator for permission, then posts the real
 * open to the main thread after 100 ms; that step stores the instance and calls finishOpen whether
 * the open succeeds or throws. show, hide, close and getAppId look instances up in a map that is
 * guarded by lock. The SDK close callback takes a snapshot of generations, and 100 ms later it
 * prunes entries that stopped running and were not replaced, then reports the new count to the
 * coordinator.
 */
package com.melrefen.airlines.mp

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.melrefen.R
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IUniMP
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

@Singleton
class MPImpl @Inject constructor(private val coordinator: UniAppRuntimeCoordinator) : MP {
    /**
     * Each open stamps its entry with a new generation, so a delayed cleanup can tell whether the
     * entry under an id was replaced after the snapshot.
     */
    private data class TrackedUniMP(
        val instance: IUniMP,
        val generation: Long
    )

    private val lock = Any()
    /**
     * Keyed by instance id; every read and write happens inside synchronized(lock).
     */
    private val instances = mutableMapOf<String, TrackedUniMP>()
    /**
     * Incremented before use, so the first stored entry gets generation 1.
     */
    private val generation = AtomicLong(0)
    private val uniMPSdk: DCUniMPSDK by lazy { DCUniMPSDK.getInstance() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun init(context: Context) {
        val initialize = DCSDKInitConfig.Builder().apply {
            this.setCapsule(false).setMenuDefFontSize("16px").setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal").setEnableBackground(false)
                .setUniMPFromRecents(false)
        }.build()
        // If this fails the SDK stays uninitialized, and open then returns at once through
        // isInitialized.
        try {
            uniMPSdk.initialize(context, initialize) { _ -> }
            uniMPSdk.setUniMPOnCloseCallBack { appId -> scheduleCloseCallback(appId) }
        } catch (e: UnsatisfiedLinkError) {
            // native库加载错误，SDK保持未初始化
        } catch (e: Exception) {
            // 初始化失败，SDK保持未初始化
        }
    }

    private fun scheduleCloseCallback(appId: String) {
        // 记录关闭回调时该 appId 下各实例的代数，延迟后只清理这些实例
        val candidates = synchronized(lock) {
            // Example: "a" has generation 3 at snapshot time; if "a" is reopened as generation 7
            // before the delay ends, removeStale keeps it because 7 is not 3.
            instances
                .filterValues { it.instance.getAppid() == appId }
                .mapValues { (_, tracked) -> tracked.generation }
        }
        mainHandler.postDelayed({
            removeStale(appId, candidates)
        }, 100L)
    }

    private fun isInitialized(): Boolean = uniMPSdk.isInitialize()

    override fun open(
        context: Context, appId: String, path: String?, extraData: JSONObject?
    ) {
        // Returning here skips beginOpen, so the coordinator's counts are left untouched.
        if (!isInitialized()) return

        // 临时传个默认值
        val validAppId = appId.ifEmpty { "__UNI__0000000" }
        // A true result has already incremented openingCount, so the posted step must call
        // finishOpen to balance it.
        if (!canOpen(context, validAppId)) return

        val uniMPConfiguration = UniMPOpenConfiguration()

        // path不为null才覆盖默认path，否则sdk自行使用释放包默认path
        path?.let { uniMPConfiguration.path = it }

        // extraData中的common.instanceId用于绑定instanceId，确保instanceId与open调用对应
        extraData?.let { uniMPConfiguration.extraData = it }

        val instanceId = extractInstanceId(extraData)

        // 延迟100ms后在主线程打开
        mainHandler.postDelayed({
            openUniMP2(context, validAppId, uniMPConfiguration, instanceId)
        }, 100L)
    }

    private fun openUniMP2(
        context: Context,
        appId: String,
        uniMPConfiguration: UniMPOpenConfiguration,
        instanceId: String?,
    ) {
        try {
            val instance = uniMPSdk.openUniMP(context, appId, uniMPConfiguration)
            val runningCount = synchronized(lock) {
                // Without an instanceId the hash code is the key; an existing key is overwritten,
                // and the older instance is then no longer reachable here.
                instances[instanceId ?: instance.hashCode().toString()] =
                    TrackedUniMP(instance, generation.incrementAndGet())
                // Counted inside the same lock as the insert, so the new entry is always included.
                countAppInstances(appId)
            }
            coordinator.finishOpen(appId, runningCount)
        } catch (e: Throwable) {
            // The failure path still calls finishOpen, so openingCount never stays raised after a
            // failed open.
            coordinator.finishOpen(appId, countAppInstancesSync(appId))
        }
    }

    override fun close(instanceId: String): Boolean {
        val instance =
            synchronized(lock) { instances[instanceId]?.instance }
        // This does not remove the entry; only the SDK close callback path prunes it.
        val isSuccess = instance?.closeUniMP()
        return isSuccess == true
    }

    override fun show(instanceId: String): Boolean {
        val instance = synchronized(lock) { instances[instanceId]?.instance }
        return instance?.showUniMP() == true
    }

    override fun hide(instanceId: String): Boolean {
        val instance = synchronized(lock) { instances[instanceId]?.instance }
        return instance?.hideUniMP() == true
    }

    override fun getAppId(instanceId: String): String? {
        val instance =
            synchronized(lock) { instances[instanceId]?.instance }
        return instance?.getAppid()
    }

    override fun getVersionInfo(appId: String): Map<String, String> {
        // A null result from the SDK yields an empty map.
        return uniMPSdk.getAppVersionInfo(appId)?.let {
            mapOf(
                "name" to it.getString("name"), "code" to it.getString("code")
            )
        } ?: emptyMap()
    }

    private fun removeStale(appId: String, candidates: Map<String, Long>) {
        val runningCount = synchronized(lock) {
            candidates.forEach { (instanceId, generation) ->
                val tracked = instances[instanceId]
                // 只移除代数未变且已不在运行的实例
                if (tracked != null && tracked.generation == generation && !tracked.instance.isRuning()) {
                    instances.remove(instanceId)
                }
            }
            countAppInstances(appId)
        }
        // Called after the lock is released; it may fire the coordinator's idle listener.
        coordinator.updateRunningCount(appId, runningCount)
    }

    private fun canOpen(context: Context, appId: String): Boolean {
        if (coordinator.beginOpen(appId)) return true
        // While an install holds this appId, the toast is shown at most once per second.
        if (coordinator.claimUpdatingTipAt(appId)) {
            ToastUtil.showToast(context.applicationContext, R.string.uni_app_updating_tip)
        }
        return false
    }

    /**
     * optString returns an empty string for a missing key, so takeIf turns both missing and blank
     * ids into null.
     */
    private fun extractInstanceId(extraData: JSONObject?): String? {
        return extraData
            ?.optJSONObject("common")
            ?.optString("instanceId")
            ?.takeIf { it.isNotBlank() }
    }

    private fun countAppInstancesSync(appId: String): Int = synchronized(lock) {
        countAppInstances(appId)
    }

    /**
     * The caller must already hold lock.
     */
    private fun countAppInstances(appId: String): Int = instances.values.count {
        it.instance.getAppid() == appId
    }
}
