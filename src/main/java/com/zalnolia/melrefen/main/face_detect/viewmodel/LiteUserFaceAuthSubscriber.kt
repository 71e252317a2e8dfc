/*
 * Routes the lite-user face-auth response into liteUserFaceAuthResult: data present gives
 * Result.Success, a failure gives Result.Error, both posted through the view model that
 * startFaceAuth passed in.
 */
package com.zalnolia.melrefen.main.face_detect.viewmodel

import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class LiteUserFaceAuthSubscriber(private val viewModel: FaceLivenessExpViewModel) :
    CommonHandleSubscriber<ApiResponse<FaceAuthLiteUserInfo>>(viewModel) {

    override fun onHandledNext(t: ApiResponse<FaceAuthLiteUserInfo>) {
        (t as ApiResponse<FaceAuthLiteUserInfo>).data?.let {
            viewModel.liteUserFaceAuthResult.postValue(Result.Success(it))
        }
    }

    override fun onHandledError(e: Throwable): Boolean {
        viewModel.liteUserFaceAuthResult.postValue(Result.Error(throwable = e))
        return true
    }
}
