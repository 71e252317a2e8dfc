/*
 * Relays the result of the general face-auth request into the view model's faceAuthResult: a
 * response carrying data becomes Result.Success, and an error becomes Result.Error.
 */
package com.zalnolia.melrefen.main.face_detect.viewmodel

import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class FaceAuthSubscriber(private val viewModel: FaceLivenessExpViewModel) :
    CommonHandleSubscriber<ApiResponse<FaceAuthInfo>>(viewModel) {


    override fun onHandledNext(t: ApiResponse<FaceAuthInfo>) {
        val data = (t as ApiResponse<FaceAuthInfo>).data
        // A response whose data is null posts nothing, so observers keep their last value.
        data?.let {
            viewModel.faceAuthResult.postValue(Result.Success(it))
        }
    }

    override fun onHandledError(e: Throwable): Boolean {
        viewModel.faceAuthResult.postValue(Result.Error(throwable = e))
        return true
    }
}
