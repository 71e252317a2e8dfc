/*
 * Periodically samples this process's memory and thread figures and raises client-log alerts when
 * they cross fixed thresholds. updateMonitoring starts or stops a single background loop, based on
 * remote config and a per-device sampling decision. Each pass reads /proc/self/status, builds a
 * report and checks alerts; at higher tiers it also gathers thread stacks and runs a memory-map
 * analysis. The growth baseline, idle-thread streak, last dump time and backoff deadline are
 * fields that carry over between passes and exist only in memory.
 */
package com.melrefen.airlines.common.diagnostics

import android.content.Context
import android.os.Debug
import android.os.PowerManager
import android.os.SystemClock
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogId
import com.melrefen.apm.analytics.value.ClientLogState
import com.zalnolia.hnairlib.util.DeviceUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Singleton, so one loop and one set of sampling state exist per process, and repeated
 * updateMonitoring calls reuse them.
 */
@Singleton
class MemoryLeakDiagnostics @Inject constructor(
    private val memoryMapAnalyzer: MemoryMapAnalyzer,
    private val remoteConfig: MemoryMonitorRemoteConfig,
    private val trackerManager: TrackerManager,
    @ApplicationContext private val context: Context,
) {
    /**
     * Holds values parsed from /proc/self/status in kB, plus the Threads count; any field that is
     * absent or unreadable stays 0.
     */
    data class ProcSelfStatusSnapshot(
        val vmSizeKb: Long,
        val vmRssKb: Long,
        val vmPeakKb: Long,
        val vmSwapKb: Long,
        val threadCountFromProc: Int,
    )

    /**
     * SupervisorJob keeps the scope usable after the loop coroutine fails or is cancelled, so a
     * later start can launch again.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Guards only monitorJob, so concurrent start and stop calls cannot launch two loops.
     */
    private val lock = Any()
    private var monitorJob: Job? = null

    /**
     * Previous VmSize and its timestamp feed computeVmGrowthRate; 0 means there is no baseline
     * yet.
     */
    private var lastVmKb: Long = 0
    private var lastSampleTime: Long = 0
    /**
     * Thread count from the previous pass, compared with the current one for the idle streak.
     * Starting at 0 makes the first pass count as a large change unless there are fewer than 10
     * threads.
     */
    private var lastThreadCount = 0
    // 记录最后一次空闲期告警的采样序号，避免重复告警
    private var lastIdleReportTime = -100L
    // 空闲期判定：连续N次采样线程数无显著变化视为空闲
    private var idleSampleCount = 0
    // 降频退避到期时间（到期前临时扩大采样间隔，无本地持久化）
    @Volatile
    private var backoffUntil = 0L
    /**
     * elapsedRealtime of the last deep dump; 0 means none yet, which allows the first dump at
     * once.
     */
    private var lastDumpTime = 0L

    /**
     * Can be called repeatedly, because starting does nothing while a loop is already active.
     */
    fun updateMonitoring() {
        // A null or blank device ID falls back to a fixed key, so sampling still gets a decision.
        val deviceId = DeviceUtil.getDeviceId()?.takeIf { it.isNotBlank() } ?: "unknown"
        if (remoteConfig.isEffectiveEnabled() && remoteConfig.shouldSample(deviceId)) {
            startMonitorLoop()
        } else {
            stopMonitorLoop()
        }
    }

    /**
     * 连续异常达到5次后，在接下来10分钟内将采样间隔加倍（上限30分钟）。
     * 不写入持久化存储，重启 App 后退避自动消失。
     */
    fun extendSampleBackoff(anomalyStreak: Int) {
        // A streak below 5 leaves any existing deadline alone. A streak of 5 or more restarts the
        // 10-minute window from now rather than adding to it.
        if (anomalyStreak >= 5) {
            backoffUntil = SystemClock.elapsedRealtime() + 600_000L
        }
    }

    private fun startMonitorLoop() {
        synchronized(lock) {
            // A loop that broke out on its own has completed, so isActive is false and a new one
            // is launched.
            if (monitorJob?.isActive == true) return
            monitorJob = scope.launch {
                // The first wait is 30 s plus elapsedRealtime mod 90 s, so it lies between 30 s
                // and just under 120 s and varies between starts.
                delay(PERIODIC_INITIAL_DELAY_MS + SystemClock.elapsedRealtime() % PERIODIC_INITIAL_JITTER_MS)
                var sampleIndex = 0L
                // Reset so that a new loop's first idle alert is not held back by an earlier
                // loop's sample numbers.
                lastIdleReportTime = -100L
                while (isActive) {
                    val deviceId = DeviceUtil.getDeviceId()?.takeIf { it.isNotBlank() } ?: "unknown"
                    // Config is checked again on every pass, so a remote disable ends the loop at
                    // its next wake-up even if updateMonitoring is not called.
                    if (!remoteConfig.isEffectiveEnabled() || !remoteConfig.shouldSample(deviceId)) {
                        break
                    }
                    sampleIndex++
                    val snapshot = readProcSelfStatus()
                    logMemoryReport(sampleIndex, snapshot)

                    val tier = remoteConfig.getTier()
                    // Full stacks are gathered only at tier 2 or above, and only on every sixth
                    // sample, such as samples 6, 12 and 18.
                    val allStacks = if (tier >= 2 && sampleIndex % 6L == 0L) {
                        collectAllStackTraces()
                    } else {
                        null
                    }
                    if (tier >= 3) {
                        // At tier 3, passes that collected no stacks pass null, and the dump then
                        // takes its own snapshot.
                        dumpThreadStacksIfDue(snapshot.vmSizeKb, allStacks)
                    }
                    delay(getSampleIntervalMs())
                }
            }
        }
    }

    /**
     * Cancellation is cooperative, so the loop stops at its next delay or isActive check.
     */
    private fun stopMonitorLoop() {
        synchronized(lock) {
            monitorJob?.cancel()
            monitorJob = null
        }
    }

    /**
     * Example: a 10-minute base with backoff active gives 20 minutes; power-save mode then doubles
     * that to 40, which is clamped to 30. Either doubling also pulls a base above 30 minutes down
     * to 30.
     */
    private fun getSampleIntervalMs(): Long {
        var base = remoteConfig.getL1IntervalMs()
        if (SystemClock.elapsedRealtime() < backoffUntil) {
            base = (base * 2).coerceAtMost(DEFAULT_INTERVAL_MS)
        }
        return if (isPowerSaveMode()) (base * 2).coerceAtMost(DEFAULT_INTERVAL_MS) else base
    }

    private fun isPowerSaveMode(): Boolean {
        // Any failure to get the service counts as not being in power-save mode, which leaves the
        // normal interval.
        return try {
            (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode == true
        } catch (_: Exception) {
            false
        }
    }

    private fun readProcSelfStatus(): ProcSelfStatusSnapshot {
        var vmSizeKb = 0L
        var vmRssKb = 0L
        var vmPeakKb = 0L
        var vmSwapKb = 0L
        var threadCountFromProc = 0

        try {
            // useLines closes the file even if reading throws; an exception keeps the fields read
            // so far and leaves the rest at 0.
            File("/proc/self/status").useLines { lines ->
                for (line in lines) {
                    when {
                        line.startsWith("VmSize:") -> vmSizeKb = parseStatusKb(line)
                        line.startsWith("VmRSS:") -> vmRssKb = parseStatusKb(line)
                        line.startsWith("VmPeak:") -> vmPeakKb = parseStatusKb(line)
                        line.startsWith("VmSwap:") -> vmSwapKb = parseStatusKb(line)
                        line.startsWith("Threads:") -> threadCountFromProc = parseStatusInt(line)
                    }
                }
            }
        } catch (_: Exception) {
            // 忽略
        }
        return ProcSelfStatusSnapshot(vmSizeKb, vmRssKb, vmPeakKb, vmSwapKb, threadCountFromProc)
    }

    /**
     * Status lines look like "VmRSS:   123456 kB", so after trimming and splitting on whitespace,
     * index 1 holds the number. A missing or non-numeric value gives 0.
     */
    private fun parseStatusKb(line: String): Long {
        return line.trim()
            .split(Regex("\\s+"))
            .getOrNull(1)
            ?.toLongOrNull()
            ?: 0L
    }

    private fun parseStatusInt(line: String): Int {
        return line.trim()
            .split(Regex("\\s+"))
            .getOrNull(1)
            ?.toIntOrNull()
            ?: 0
    }

    private suspend fun logMemoryReport(sampleIndex: Long, snapshot: ProcSelfStatusSnapshot) {
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free. Integer division truncates, so 192 MB used of a 512 MB
        // max gives 37 percent; a max of 0 gives 0 percent.
        val heapUsedMb = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
        val heapMaxMb = runtime.maxMemory() / 1024 / 1024
        val heapPercent = if (heapMaxMb > 0) heapUsedMb * 100 / heapMaxMb else 0

        val nativeHeapSizeMb = Debug.getNativeHeapSize() / 1024 / 1024
        val nativeHeapAllocMb = Debug.getNativeHeapAllocatedSize() / 1024 / 1024
        val nativeHeapFreeMb = Debug.getNativeHeapFreeSize() / 1024 / 1024

        val vmSizeKb = snapshot.vmSizeKb
        val vmRssKb = snapshot.vmRssKb
        val vmPeakKb = snapshot.vmPeakKb
        val vmSwapKb = snapshot.vmSwapKb
        // Prefers the kernel's Threads count for the whole process, and falls back to
        // Thread.activeCount only when that count read as 0.
        val threadCountFallback = snapshot.threadCountFromProc.takeIf { it > 0 } ?: Thread.activeCount()

        // Must run exactly once per pass, since each call moves the baseline to this sample.
        val vmGrowthRateMbPerMin = computeVmGrowthRate(vmSizeKb)
        log("===内存诊断L1 #$sampleIndex")
        log("""
      v=10.20.3(71523) env=standard dbg=false
      Java堆: ${heapUsedMb}MB / ${heapMaxMb}MB (${heapPercent}%)
      Native堆: ${nativeHeapAllocMb}MB / ${nativeHeapSizeMb}MB (空闲: ${nativeHeapFreeMb}MB)
      虚拟内存: ${vmSizeKb / 1024 / 1024}GB (峰值: ${vmPeakKb / 1024 / 1024}GB)
      物理内存(RSS): ${vmRssKb / 1024}MB
      交换内存(Swap): ${vmSwapKb / 1024}MB
      线程总数(proc优先): $threadCountFallback
      虚拟内存增长率: $vmGrowthRateMbPerMin MB/分钟
      """.trimIndent())

        checkMemoryAlerts(
            vmGrowthMbPerMin = vmGrowthRateMbPerMin,
            vmMb = vmSizeKb / 1024,
            rssMb = vmRssKb / 1024,
            threadCount = threadCountFallback,
            sampleIndex = sampleIndex,
        )
    }

    /**
     * Exceptions are swallowed, so a failing tracker call cannot end the sampling loop. An
     * exception does skip the remaining checks and leaves lastThreadCount unchanged for that pass.
     */
    private fun checkMemoryAlerts(vmMb: Long, rssMb: Long, threadCount: Int, vmGrowthMbPerMin: Long, sampleIndex: Long) {
        try {
            // Each threshold is fixed and checked on its own: growth over 50 MB/min, RSS over 800
            // MB, more than 300 threads. Each one reports again on every pass that exceeds it.
            if (vmGrowthMbPerMin > 50) {
                log("===内存告警: VmSize 持续增长 ${vmGrowthMbPerMin}MB/分钟 (vm:${vmMb}MB rss:${rssMb}MB)")
                trackerManager.trackClientLog(
                    ClientLogId.MEMORY_ID.name,
                    ClientLogState.MEMORY_ALERT.name,
                    ClientLogError.MEMORY_VM_GROWING.name,
                    detailTag = "10.20.3#71523 standard vm:${vmMb}MB rss:${rssMb}MB",
                    eventValue = vmGrowthMbPerMin,
                )
            }
            if (rssMb > 800) {
                log("===内存告警: RSS 过高 ${rssMb}MB (vm:${vmMb}MB thr:$threadCount)")
                trackerManager.trackClientLog(
                    ClientLogId.MEMORY_ID.name,
                    ClientLogState.MEMORY_ALERT.name,
                    ClientLogError.MEMORY_RSS_HIGH.name,
                    detailTag = "10.20.3#71523 standard rss:${rssMb}MB vm:${vmMb}MB thr:$threadCount",
                    eventValue = rssMb,
                )
            }

            // 线程告警：区分正常长任务与明确异常
            val threadDelta = Math.abs(threadCount - lastThreadCount)
            // Above 300 threads the idle streak is neither advanced nor reset, but lastThreadCount
            // is still updated below.
            if (threadCount > 300) {
                // 明确异常：超过 300 线程一定是问题
                log("===内存告警: 线程数过多 $threadCount (rss:${rssMb}MB)")
                trackerManager.trackClientLog(
                    ClientLogId.MEMORY_ID.name,
                    ClientLogState.MEMORY_ALERT.name,
                    ClientLogError.MEMORY_THREAD_HIGH.name,
                    detailTag = "10.20.3#71523 standard thr:$threadCount rss:${rssMb}MB",
                    eventValue = threadCount.toLong(),
                )
            } else {
                // A change of fewer than 10 threads in either direction counts as idle.
                if (threadDelta < 10) {
                    // 空闲期：线程数无显著变化，累加空闲计数
                    idleSampleCount++
                } else {
                    idleSampleCount = 0
                }
                // 空闲期判定：连续3次采样无显著变化 + 线程数超过150 + 距上次告警至少6次采样
                if (idleSampleCount >= 3 && threadCount > 150
                    && (sampleIndex - lastIdleReportTime) >= 6) {
                    // Trace at a steady 200 threads: pass 1 resets the streak, and passes 2 to 4
                    // raise it to 3, so the alert fires at sample 4. The six-sample gap then holds
                    // it back until sample 10.
                    log("===内存告警: 空闲期线程数过多 $threadCount (idle_samples:$idleSampleCount rss:${rssMb}MB)")
                    trackerManager.trackClientLog(
                        ClientLogId.MEMORY_ID.name,
                        ClientLogState.MEMORY_ALERT.name,
                        ClientLogError.MEMORY_THREAD_HIGH_IDLE.name,
                        detailTag = "10.20.3#71523 standard idle_thr:$threadCount rss:${rssMb}MB idle_samples:$idleSampleCount",
                        eventValue = threadCount.toLong(),
                    )
                    // The gap is counted in samples, so a longer interval makes it span more wall
                    // time.
                    lastIdleReportTime = sampleIndex
                }
            }
            lastThreadCount = threadCount

            // 内存快照上报：每6次采样上报一次
            if (sampleIndex % 6L == 0L) {
                log("===内存快照: vm:${vmMb}MB rss:${rssMb}MB thr:$threadCount")
                trackerManager.trackClientLog(
                    ClientLogId.MEMORY_ID.name,
                    ClientLogState.MEMORY_SNAPSHOT.name,
                    detailTag = "10.20.3#71523 standard vm:${vmMb}MB rss:${rssMb}MB thr:$threadCount",
                    eventValue = rssMb,
                )
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Returns whole MB per minute, truncated. The first call, or any call while the baseline is 0,
     * only records a baseline and returns 0.
     */
    private fun computeVmGrowthRate(vmKb: Long): Long {
        val now = SystemClock.elapsedRealtime()
        if (lastVmKb == 0L) {
            lastVmKb = vmKb
            lastSampleTime = now
            return 0
        }
        val diffKb = vmKb - lastVmKb
        // Minutes are truncated, so 150 s gives 2 and 59 s gives 0.
        val timeDiffMin = (now - lastSampleTime) / 60_000L
        if (timeDiffMin < 1) {
            // 采样间隔不足1分钟时，强制按1分钟计算，避免除以0或负数
            val adjustedDiffMb = diffKb / 1024
            lastVmKb = vmKb
            lastSampleTime = now
            return adjustedDiffMb
        }
        // Example: 204,800 kB of growth over 150 s is 200 MB over 2 minutes, or 100 MB/min. A
        // shrinking VmSize gives a negative rate, which never triggers the alert.
        val growthMbPerMin = diffKb / 1024 / timeDiffMin
        lastVmKb = vmKb
        lastSampleTime = now
        return growthMbPerMin
    }

    /**
     * Also logs a count of live threads per category. Any failure returns null, and callers then
     * fall back to their own snapshot.
     */
    private fun collectAllStackTraces(): Map<Thread, Array<StackTraceElement>>? {
        return try {
            val allStacks = Thread.getAllStackTraces()

            val stats = allStacks.keys.groupingBy { classifyThread(it.name) }.eachCount()
            log("tier=${remoteConfig.getTier()} stats=$stats total=${allStacks.size}")

            allStacks
        } catch (_: Exception) {
            null
        }
    }

    private fun dumpThreadStacksIfDue(vmKb: Long, allStacks: Map<Thread, Array<StackTraceElement>>?) {
        val now = SystemClock.elapsedRealtime()
        // At most one dump per 24 hours of elapsedRealtime. The time is kept only in memory, so a
        // restart allows a new dump.
        if (lastDumpTime != 0L && now - lastDumpTime < 24 * 60 * 60 * 1000L) return
        // 5 * 1024 * 1024 kB is 5 GB of VmSize; the deep flag forces a dump whatever the size.
        val shouldDump = vmKb > 5 * 1024 * 1024L || remoteConfig.isDeepEnabled()
        if (!shouldDump) return

        // Set before the dump runs, so a dump that throws still uses up the 24-hour window.
        lastDumpTime = now
        try {
            logDetailedThreadStacks(allStacks ?: Thread.getAllStackTraces())
            memoryMapAnalyzer.analyzeAndLogMemoryMaps()
        } catch (_: Exception) {
        }
    }

    private fun logDetailedThreadStacks(stacks: Map<Thread, Array<StackTraceElement>>) {
        // Groups threads by the same categories as the stats line; each category logs at most 5
        // threads, each with its top 10 frames.
        val byType = stacks.entries.groupBy { classifyThread(it.key.name) }
        byType.forEach { (type, entries) ->
            log("===线程堆栈详情 - $type")
            val details = entries.take(5).joinToString("\n\n") { (thread, stack) ->
                val traceText = stack.take(10).joinToString("\n") { "  at $it" }
                """
          线程名: ${thread.name}
          状态: ${thread.state}
          优先级: ${thread.priority}
          堆栈:
          $traceText
          """.trimIndent()
            }
            log(details)
        }
    }

    /**
     * Checks run in order and the first match wins, so a "pool-" thread whose name also contains
     * the last marker is counted as a thread pool.
     */
    private fun classifyThread(name: String): String {
        return when {
            name.startsWith("pool-") -> "线程池"
            name.startsWith("RxIo") || name.startsWith("RxComputation") -> "RxJava"
            name.startsWith("DefaultDispatcher-worker") -> "协程调度器"
            name.startsWith("OkHttp") -> "OkHttp"
            name.contains("telriren") -> "TelriRen"
            else -> "其他"
        }
    }

    // 日志输出已关闭，仅构造日志文本
    private fun log(message: String) {
    }

    companion object {
        /**
         * Upper bound applied whenever the interval is doubled for backoff or power saving.
         */
        private const val DEFAULT_INTERVAL_MS = 30 * 60 * 1000L
        private const val PERIODIC_INITIAL_DELAY_MS = 30 * 1000L
        private const val PERIODIC_INITIAL_JITTER_MS = 90 * 1000L
    }
}
