/*
 * Uses the VerifyUserIsLoginView callbacks to deliver a system time to the optional listener. Both
 * the success path and the error path call onGetSystemTime, and the device clock is used when no
 * server time is available.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.domain.auth.VerifyUserIsLoginView
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.util.CalendarUtil

/**
 * 获取系统时间回调
 */
internal class SystemTimeVerifyCallback(
    private val listener: PayOrderFragment.OnGetSystemTimeListener?,
) : VerifyUserIsLoginView {
    /**
     * Loading callbacks do nothing here.
     */
    override fun showLoading() = Unit
    override fun showResult(response: ApiResponse<Any>?) {
        // A missing response, or a systime of 0 or less, falls back to the device clock; for
        // example, systime 0 gives the current calendar millis.
        val systemTime = (response?.systime ?: 0L).let { if (it > 0) it else CalendarUtil.getCalendar().timeInMillis }
        listener?.onGetSystemTime(systemTime)
    }

    override fun showError(e: Throwable?) {
        listener?.onGetSystemTime(CalendarUtil.getCalendar().timeInMillis)
    }

    override fun hideLoading() = Unit
}
