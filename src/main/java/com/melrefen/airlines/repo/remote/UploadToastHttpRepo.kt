/*
 * Uploads device model, app code and platform values through BaseRxRetrofitHttpRepo typed with
 * Any, adding the user manager's cid to the request.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.di.AppComponent
import com.melrefen.airlines.repo.UploadToastRepo
import com.melrefen.airlines.repo.common.BaseRxRetrofitHttpRepo
import com.melrefen.airlines.repo.request.UploadToastRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest

class UploadToastHttpRepo : BaseRxRetrofitHttpRepo<Any>(), UploadToastRepo {
    override fun uploadToast(mobileModel: String, appCodeModel: String, appPlatFormModel: String) {
        cancel(false)
        val post = AppComponent.apiService().uploadToast(
            ApiRequest(
                UploadToastRequest(mobileModel, appCodeModel, appPlatFormModel)
                    .also {
                        // cid is read from userManager at call time, so each upload carries the
                        // value that is current when uploadToast runs.
                        it.setCid(AppComponent.userManager().cid)
                    }
            )
        )
        prepareAndStart(post)
    }
}
