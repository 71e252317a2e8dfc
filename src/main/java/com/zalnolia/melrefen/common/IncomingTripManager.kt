package com.zalnolia.melrefen.common

import com.melrefen.airlines.repo.response.QueryIncomingTripInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.melrefen.business.flight.callback.IncomingTripCallback
import com.zalnolia.melrefen.business.flight.presenter.IncomingTripPresenter

/**
 * Fetches the user's coming trips for the screens that show them. [fetch] hands the reply to the
 * [callback] set when it was called (so a caller may set another callback right after, as the
 * trips model does): isUpdate is true when the query succeeded, with its data; a failed query
 * gives (false, null). [release] drops the callback.
 */
object IncomingTripManager {

    interface Callback {
        fun onResult(isUpdate: Boolean, incomingTrip: QueryIncomingTripInfo?)
    }

    @JvmStatic
    var callback: Callback? = null

    private var presenter: IncomingTripPresenter? = null

    @JvmStatic
    fun fetch() {
        val target = callback ?: return
        val query = IncomingTripPresenter()
        presenter = query
        query.setCallback(object : IncomingTripCallback {
            override fun onQueryStart() {}

            override fun onQuerySuccess(result: ApiResponse<QueryIncomingTripInfo>?) {
                target.onResult(true, result?.data)
            }

            override fun onQueryFail(throwable: ApiThrowable?) {
                target.onResult(false, null)
            }

            override fun onQueryFinish() {}

            override fun onQueryCancel() {}
        })
        query.queryIncomingTrip(true, null)
    }

    @JvmStatic
    fun release() {
        callback = null
    }
}
