/*
 * Carries the official face-auth response, from the channel 80 branch of startFaceAuth, into
 * officialFaceAuthResult as Result.Success when data is present or Result.Error when the request
 * fails.
 */
package com.zalnolia.melrefen.main.face_detect.viewmodel

import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

class OfficialFaceAuthSubscriber(private val viewModel: FaceLivenessExpViewModel) :
    CommonHandleSubscriber<ApiResponse<FaceAuthOfficialInfo>>(viewModel) {

    override fun onHandledNext(t: ApiResponse<FaceAuthOfficialInfo>) {
        (t as ApiResponse<FaceAuthOfficialInfo>).data?.let {
            viewModel.officialFaceAuthResult.postValue(Result.Success(it))
        }
    }

    override fun onHandledError(e: Throwable): Boolean {
        viewModel.officialFaceAuthResult.postValue(Result.Error(throwable = e))
        return true
    }
}
