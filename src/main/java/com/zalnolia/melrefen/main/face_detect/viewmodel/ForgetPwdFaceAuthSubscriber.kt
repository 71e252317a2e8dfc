/*
 * Feeds the forgot-password face-auth response into forgetPwdFaceAuthResult, posting
 * Result.Success when the response carries data and Result.Error on failure; postValue lets either
 * be called from any thread.
 */
package com.zalnolia.melrefen.main.face_detect.viewmodel

import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class ForgetPwdFaceAuthSubscriber(private val viewModel: FaceLivenessExpViewModel) :
    CommonHandleSubscriber<ApiResponse<FaceAuthInfo>>(viewModel) {

    override fun onHandledNext(t: ApiResponse<FaceAuthInfo>) {
        (t as ApiResponse<FaceAuthInfo>).data?.let {
            viewModel.forgetPwdFaceAuthResult.postValue(Result.Success(it))
        }
    }

    override fun onHandledError(e: Throwable): Boolean {
        viewModel.forgetPwdFaceAuthResult.postValue(Result.Error(throwable = e))
        return true
    }
}
