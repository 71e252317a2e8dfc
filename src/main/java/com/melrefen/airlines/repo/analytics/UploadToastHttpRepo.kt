/*
 * Sends a toast message, type and source to the server through the base repo.
 */
package com.melrefen.airlines.repo.analytics

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.UploadToastRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class UploadToastHttpRepo : BaseRxRetrofitHttpRepo<Any>(), UploadToastRepo {
    override fun uploadToast(message: String, type: String, source: String) {
        cancel(false)
        prepareAndStart(AppInjector.hnaApiService.uploadToast(ApiRequest(
            UploadToastRequest(message,type,source).apply {
                // The cid is read from userManager at send time, so each upload carries whatever
                // cid is set then.
                setCid(AppInjector.userManager.cid)
            }
        )))
    }
}
