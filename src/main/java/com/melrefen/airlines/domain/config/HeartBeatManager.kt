/*
 * Polls the backend heartbeat endpoint on a repeating schedule and applies what it returns. start
 * hands the heartbeat request to RotationTaskManager. Each request lists the non-CDN CMS names
 * plus cdnConfig and the current H5 module, and it runs on the IO scheduler. Its response can
 * change the polling interval, refresh changed CMS configs, and pass H5 and uni-app version data
 * on. The interval and the per-name hash map live on in this singleton, so each response is
 * compared with what earlier ones left.
 */
package com.melrefen.airlines.domain.config

import android.content.Context
import android.text.TextUtils
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.config.HeartBeatRepo
import com.melrefen.airlines.repo.request.HeartbeatRequest
import com.melrefen.airlines.repo.response.HeartBeatResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.rotation_task.RotationTaskManager
import com.zalnolia.hnairlib.util.CollectionUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HeartBeatManager @Inject constructor(
    private val heartBeatRepo: HeartBeatRepo,
    private val h5Manager: H5Manager,
    private val cmsManager: CmsManager,
    private val uniAppPackageManager: UniAppPackageManager,
    @ApplicationContext private val context: Context,
) {

    /**
     * Starts at 180 and is replaced only by a response whose interval differs, right after the
     * task is rescheduled with that value.
     */
    var interval = 180L

    private var heartBeatTask = ::doHeartBeatRequest
    /**
     * Keyed by CMS name; the first hash seen for a name is only recorded, and later hashes are
     * compared against it to decide on a refresh.
     */
    var hashes: MutableMap<String, String> = HashMap() //存初始化的hash值

    companion object {
        private const val TAG = "HeartBeat"
        private fun runHeartBeatTask(makeTask: () -> Unit) {
            makeTask()
        }

        private fun runScheduledHeartBeatTask(task: () -> Unit) {
            task()
        }

    }


    fun start() {
        scheduleHeartBeatTask()
    }

    /**
     * The task captured here is passed to both the cancel call and the schedule call under TAG,
     * with 60 and the given interval; callers that omit the argument use the stored interval.
     */
    fun scheduleHeartBeatTask(interval: Long = this.interval) {
        val task = heartBeatTask
        RotationTaskManager.getInstance().cancelTask({ runHeartBeatTask(task) }, TAG)
        RotationTaskManager.getInstance().schedule(
            { runScheduledHeartBeatTask(task) },
            60,
            interval,
            TAG,
        )

    }


    /**
     * 请求后端心跳包接口
     */
    private fun doHeartBeatRequest() {
        val cmsList = cmsManager.unCdnCmsNames.toMutableList()
        cmsList.add("cdnConfig")
        val heartbeatRequest = HeartbeatRequest.createCms(*cmsList.toTypedArray())
        heartbeatRequest.h5Version = h5Manager.getCurrentModule()

        heartBeatRepo.queryHeartBeat(heartbeatRequest, Source.START)
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<HeartBeatResponse>>() {
                override fun onHandledNext(result: ApiResponse<HeartBeatResponse>) {
                    val heartBeatResponse = result.data
                    heartBeatResponse?.let {
                        // Example: with 180 stored, a response of 300 reschedules with 300 and
                        // stores it; a following response of 300 leaves the schedule alone.
                        it.interval.let { next ->
                            if (next != interval) { //重新下一次调度服务
                                scheduleHeartBeatTask(next)
                                interval = next
                            }
                        }
                        val cms = it.cms
                        if (!CollectionUtil.isEmpty(cms)) {
                            cms?.forEach { item ->
                                if (item["name"] != null && item["hash"] != null) {
                                    val cmsName = item["name"].toString()
                                    val cmdHash = item["hash"].toString()
                                    // A name not yet in the map only gets its hash recorded, so
                                    // the first heartbeat that reports a name never triggers a
                                    // refresh for it.
                                    if (hashes.containsKey(cmsName)) {
                                        val previousHash = hashes[cmsName]
                                        // The check is a substring test: a stored "abc123" with a
                                        // new "123" counts as unchanged, and an empty stored hash
                                        // is never replaced.
                                        if (previousHash != null && !TextUtils.isEmpty(
                                                previousHash,
                                            ) && !previousHash.contains(cmdHash)
                                        ) {
                                            hashes[cmsName] = cmdHash
                                            // cdnConfig is re-initialised on its own, while any
                                            // other name has its cache cleared and is fetched
                                            // again.
                                            cmsManager.updateCache(cmsName, 0)
                                            if (cmsName == "cdnConfig") {
                                                cmsManager.initCmsCdnConfig()
                                            } else {
                                                cmsManager.clearCash(cmsName)
                                                cmsManager.fetchCms(cmsName)
                                            }
                                        }
                                    } else {
                                        hashes[cmsName] = cmdHash

                                    }
                                }
                            }
                        }
                        if (it.h5Version != null) {
                            h5Manager.applyVersionResponse(it.h5Version)
                        }
                        if (it.uniVersion != null) {
                            uniAppPackageManager.updateFromResult(it.uniVersion)
                        }
                    }
                }

                // Every error returns true and is otherwise dropped; the schedule itself is left
                // as it is.
                override fun onHandledError(e: Throwable?): Boolean = true

            })

    }


}
