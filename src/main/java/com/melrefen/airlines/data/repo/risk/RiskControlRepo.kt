/*
 * Runs the risk init call in the background and caches the ekingCode it returns, which callers
 * then read through currentEkingCode. initIfNeeded acts as the gate. It returns at once when init
 * has already succeeded, when another run holds the initializing flag, or when the attempt budget
 * is spent. Otherwise it hands off to doInit, which launches on the IO dispatcher in the
 * application scope. attemptCount is never reset, so once three attempts have been counted,
 * initIfNeeded starts no more runs.
 */
package com.melrefen.airlines.data.repo.risk

import android.util.Log
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Singleton
class RiskControlRepo @Inject constructor(
    private val remoteDataSource: RiskControlRemoteDataSource,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    companion object {
        private const val MAX_ATTEMPTS = 3
        private const val RETRY_DELAY_MS = 5_000L
    }

    // 已初始化标志位
    private val initialized = AtomicBoolean(false)

    // 正在初始化标志位 - 防止并发初始化
    private val initializing = AtomicBoolean(false)

    // 初始化尝试次数
    private val attemptCount = AtomicInteger(0)

    // ekingCode 缓存
    private val ekingCode = AtomicReference<String?>(null)

    // 获取 ekingCode：已初始化返回有效值，未初始化返回 null
    val currentEkingCode: String? get() = ekingCode.get()

    // 触发初始化 - 非阻塞
    fun initIfNeeded(blackbox: String, sealedResult: String) {
        // 已经初始化成功，无需再初始化
        if (initialized.get()) return

        // 如果正在初始化中，跳过
        if (!initializing.compareAndSet(false, true)) return

        // 已达到最大尝试次数，不再尝试
        if (attemptCount.get() >= MAX_ATTEMPTS) {
            // Releases the flag taken just above; without this, every later call would find
            // initializing still held.
            initializing.set(false)
            return
        }

        doInit(blackbox, sealedResult)
    }

    fun doInit(blackbox: String, sealedResult: String) {
        scope.launch(dispatcherProvider.io) {
            try {
                // 手动重试逻辑
                while (attemptCount.get() < MAX_ATTEMPTS && !initialized.get()) {
                    try {
                        // The attempt is counted before the call, so a thrown or empty result
                        // still uses it up.
                        attemptCount.incrementAndGet()

                        val code = remoteDataSource.init(blackbox, sealedResult)

                        if (!code.isNullOrEmpty()) {
                            initialized.set(true)
                            setEkingCode(code)
                            break
                        }
                    } catch (e: CancellationException) {
                        // Rethrown so that cancelling the scope ends the loop rather than being
                        // logged as a failed attempt.
                        throw e
                    } catch (e: Exception) {
                        Log.w("RiskControlRepo", "Risk init attempt ${attemptCount.get()} failed", e)
                    }

                    // 如果还有重试机会且未成功,等待后重试
                    if (attemptCount.get() < MAX_ATTEMPTS && !initialized.get()) {
                        // With three failures the run goes: fail, wait 5 s, fail, wait 5 s, fail,
                        // then exit with no trailing wait.
                        delay(RETRY_DELAY_MS)
                    }
                }
                initialized.get()
            } finally {
                // 初始化流程结束(无论成功或失败),释放 initializing 锁
                initializing.set(false)
            }
        }
    }

    fun setEkingCode(ekingCode: String?) {
        // Null, empty or unchanged codes are ignored, so a stored code is never cleared through
        // here.
        if (ekingCode.isNullOrEmpty() || ekingCode == this.ekingCode.get()) return

        this.ekingCode.set(ekingCode)
    }
}
