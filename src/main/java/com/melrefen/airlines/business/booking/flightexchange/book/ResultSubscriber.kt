/*
 * Receives the passenger query's emissions and publishes each one as a Success in the view model's
 * result; start, errors and completion leave result untouched.
 */
package com.melrefen.airlines.business.booking.flightexchange.book

import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.zalnolia.hnairlib.common.PromptMessage

class ResultSubscriber(
    unsubscribeWhenDestroyed: Any?,
    private val model: BookMileFlightViewModel
) : CommonHandleSubscriber<Any>(unsubscribeWhenDestroyed) {
    override fun onHandledStart() = Unit

    override fun onHandledNext(res: Any) {
        val list = res as List<Any>
        Result.Success(list).let {
            // Assigns value directly, which LiveData only permits on the main thread.
            model.mutableResult.value = it
        }
    }

    override fun onHandledError(error: PromptMessage) = true

    override fun onHandledError(e: Throwable) = false

    override fun onHandledCompleted() = Unit
}
