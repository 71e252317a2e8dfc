/*
 * Turns the pending-order result into a notice whose remaining pay time is refreshed every second.
 * loadPayNotice does work only for a logged-in user: it collects pendingOrderCase results into
 * loadState. A collector started in init reads each result and either starts a countdown job or
 * clears everything. The countdown job maps each CountDownFlow tick to a PayNotice with formatted
 * remaining time and publishes it through payNoticeState. A switch to guest, an order without an
 * active countdown, or an ApiThrowable error cancels both jobs and resets both flows to null.
 */
package com.melrefen.airlines.domain.order

import android.text.format.DateUtils
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.utils.TimeUtil
import com.melrefen.airlines.common.utils.CountDownFlow
import com.melrefen.airlines.data.model.auth.LoginStatus
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.repo.user.UserManager
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HomeOrderPayNoticeDelegate(
    private val pendingOrderCase: PendingOrderCase,
    private val userManager: UserManager,
    private val scope: CoroutineScope,
) : OrderPayNoticeDelegate {

    /**
     * Holds the latest raw result from pendingOrderCase; null (initial or cleared) falls into the
     * collector's empty branch.
     */
    private val loadState = MutableStateFlow<Result<PayNotice>?>(null)
    private var loadJob: Job? = null

    private val countDownState = MutableStateFlow<PayNotice?>(null)
    /**
     * Read-only view of countDownState; written only by countdown ticks or their fallback, and
     * reset to null by clearNotices.
     */
    override val payNoticeState: StateFlow<PayNotice?> = countDownState
    private var countDownJob: Job? = null

    init {
        scope.launch {
            userManager.loginStatusFlow.collect {
                if (it is LoginStatus.Guest) {
                    clearNotices()
                }
            }
        }
        scope.launch {
            loadState.collect { result ->
                when (result) {
                    is Result.Success -> {
                        val payNotice = result.data
                        val countDown = payNotice.pendingOrder?.order?.countDown
                        val remainTime = countDown?.remainTime ?: 0
                        // The countdown runs only for status "1" with positive time; a missing
                        // countdown yields remainTime 0 and clears the notice. For example,
                        // remainTime 90 counts down 90 seconds.
                        if (countDown?.status == "1" && remainTime > 0) {
                            startCountDown(payNotice, remainTime.toLong())
                        } else {
                            clearNotices()
                        }
                    }

                    is Result.Error -> {
                        // Other errors leave the current notice and countdown untouched.
                        if (result.throwable is ApiThrowable) {
                            clearNotices()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    fun clearNotices() {
        // Jobs are cancelled before the states are nulled, so running collectors stop writing
        // after the reset.
        countDownJob?.cancel()
        loadJob?.cancel()
        countDownState.value = null
        loadState.value = null
    }

    private fun startCountDown(
        payNotice: PayNotice,
        remainTimes: Long,
    ) {
        // Only one countdown job may update countDownState at a time.
        countDownJob?.cancel()
        countDownJob = scope.launch {
            startCountDownFlow(payNotice, remainTimes)
                .collect { result ->
                    if (result is Result.Success) {
                        countDownState.value = result.data
                    }
                }
        }
    }

    /**
     * Seconds are converted to milliseconds for CountDownFlow with one-second steps, for example
     * 90 becomes 90000; each tick is divided back into seconds for formatDuration.
     */
    private fun startCountDownFlow(
        payNotice: PayNotice,
        remainTimes: Long,
    ) = CountDownFlow(
        remainTimes * 1000L,
        DateUtils.SECOND_IN_MILLIS,
    )
        .map {
            Result.Success(
                PayNotice(payNotice.pendingOrder, TimeUtil.formatDuration(it / 1000))
            )
        }
        .catch {
            // If the countdown flow fails, the order is still shown but with no time text.
            emit(Result.Success(PayNotice(payNotice.pendingOrder, null)))
        }


    override fun loadPayNotice(isRefresh: Boolean, source: Source) {
        if (userManager.isLogin()) {
            // A new load replaces any earlier collection; when logged out the call does nothing.
            loadJob?.cancel()
            loadJob = scope.launch {
                pendingOrderCase
                    .observePendingOrder(isRefresh = isRefresh, source = source)
                    .collect {
                        loadState.value = it
                    }
            }
        }
    }
}
