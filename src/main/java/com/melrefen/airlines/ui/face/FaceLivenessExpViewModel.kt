/*
 * Runs the face-verification requests that follow a liveness capture and publishes each outcome as
 * a Resource on a LiveData stream. dispatchFaceAuth picks one of four RxJava repository calls by
 * request code, and each result is moved to the main thread and written into that path's own
 * stream. A screen must therefore observe the stream that matches the code it sent. Success is
 * posted only when the response carries data, and any failure is posted as Resource.Error. A
 * separate coroutine path runs the lite-user real-name use case and publishes Loading, then
 * Success or Error, on realNameAuth.
 */
package com.melrefen.airlines.ui.face

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.melrefen.airlines.base.Resource
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.domain.auth.LiteUserFaceRealNameAuthCase
import com.melrefen.airlines.repo.face.FaceAuthForgetPwdRepo
import com.melrefen.airlines.repo.face.FaceAuthLightUserRepo
import com.melrefen.airlines.repo.face.FaceAuthOfficialRepo
import com.melrefen.airlines.repo.face.FaceAuthRepo
import com.melrefen.airlines.repo.request.FaceImageRequest
import com.melrefen.airlines.repo.request.FaceLiteUserImageRequest
import com.melrefen.airlines.repo.request.FaceOfficialImageRequest
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo
import com.melrefen.airlines.ui.face.constant.FaceChannelType
import com.melrefen.airlines.ui.face.constant.FaceSourceType
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse

import com.melrefen.airlines.data.common.CommonHandleSubscriber

import kotlinx.coroutines.launch

import com.melrefen.airlines.model.liteuser.LiteUserAuthInfoResponse

import rx.android.schedulers.AndroidSchedulers

/**
 * 人脸认证viewmodel
 *
 */
class FaceLivenessExpViewModel(
    private val faceAuthRepo: FaceAuthRepo,
    private val lightUserRepo: FaceAuthLightUserRepo,
    private val forgetPwdRepo: FaceAuthForgetPwdRepo,
    private val officialRepo: FaceAuthOfficialRepo,
    private val liteUserRealNameAuthCase: LiteUserFaceRealNameAuthCase
) : BaseViewModel() {

    /**
     * Private writable holder behind faceAuth; only the plain face-auth path (any request code
     * other than 112, 48 or 80) writes to it.
     */
    private val faceAuthMutable = MutableLiveData<Resource<FaceAuthInfo>>()
    val faceAuth: LiveData<Resource<FaceAuthInfo>> = faceAuthMutable

    private val liteUserAuthMutable = MutableLiveData<Resource<FaceAuthLiteUserInfo>>()
    val liteUserAuth: LiveData<Resource<FaceAuthLiteUserInfo>> = liteUserAuthMutable

    private val officialAuthMutable = MutableLiveData<Resource<FaceAuthOfficialInfo>>()
    val officialAuth: LiveData<Resource<FaceAuthOfficialInfo>> = officialAuthMutable

    /**
     * Shares FaceAuthInfo with faceAuth but is a separate stream, so a forgot-password result
     * never reaches faceAuth observers.
     */
    private val forgetPwdAuthMutable = MutableLiveData<Resource<FaceAuthInfo>>()
    val forgetPwdAuth: LiveData<Resource<FaceAuthInfo>> = forgetPwdAuthMutable

    /**
     * 轻用户人脸实名认证结果
     */
    private val realNameAuthMutable = MutableLiveData<Resource<LiteUserAuthInfoResponse>>()
    /**
     * Unlike the four request streams, this one emits Loading before the outcome.
     */
    val realNameAuth: LiveData<Resource<LiteUserAuthInfoResponse>> = realNameAuthMutable

    fun dispatchFaceAuth(
        requestCode: Int,
        name: String,
        idNumber: String,
        phone: String,
        photo: String,
        extra: String,
        channelType: FaceChannelType,
        sourceType: FaceSourceType,
        token: String,
    ) {
        // Routes by request code. For example, 112 goes to the lite-user request, 48 to
        // forgot-password, and 80 to official. Any other value, such as 0, falls to the plain
        // request. Only the 112 and plain branches pass the token along.
        when (requestCode) {
            112 ->
                requestLiteUserFaceAuth(
                    name,
                    idNumber,
                    phone,
                    photo,
                    extra,
                    channelType,
                    sourceType,
                    token
                )

            48 ->
                requestForgetPwdFaceAuth(
                    name,
                    phone,
                    photo,
                    extra,
                    channelType,
                    sourceType,
                )

            80 ->
                requestOfficialFaceAuth(
                    name,
                    phone,
                    photo,
                    extra,
                    channelType,
                    sourceType,
                )

            else -> requestFaceAuth(
                name,
                phone,
                photo,
                extra,
                channelType,
                sourceType,
                token
            )
        }
    }

    /**
     * 普通人脸认证
     */
    private fun requestFaceAuth(
        name: String,
        idNumber: String,
        phone: String,
        photo: String,
        channelType: FaceChannelType,
        sourceType: FaceSourceType,
        token: String,
    ) {
        // observeOn moves delivery to the main thread, which is needed because LiveData.setValue
        // throws when called from any other thread. The view model is handed to
        // CommonHandleSubscriber, which receives both callbacks.
        faceAuthRepo.faceAuth(
            FaceImageRequest(
                name,
                idNumber,
                phone,
                photo,
                channelType,
                sourceType,
                token
            )
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                CommonHandleSubscriber<ApiResponse<FaceAuthInfo>>(this@FaceLivenessExpViewModel) {
                override fun onHandledNext(response: ApiResponse<FaceAuthInfo>) {
                    // When data is null nothing is posted, so an observer of this stream sees
                    // neither success nor error for that response.
                    response.data?.apply {
                        faceAuthMutable.setValue(Resource.Success(this))
                    }
                }

                override fun onHandledError(e: Throwable): Boolean {
                    // Wraps the failure so observers branch on Resource.Error instead of handling
                    // the exception themselves.
                    faceAuthMutable.setValue(Resource.Error(exception = e))
                    return true
                }
            })
    }

    /**
     * 忘记密码人脸认证
     */
    private fun requestForgetPwdFaceAuth(
        name: String,
        idNumber: String,
        phone: String,
        photo: String,
        channelType: FaceChannelType,
        sourceType: FaceSourceType
    ) {
        // This path receives no token, so the request is built with an empty string in the token
        // slot.
        forgetPwdRepo.forgetPwdFaceAuth(FaceImageRequest(
            name,
            idNumber,
            phone,
            photo,
            channelType,
            sourceType,
            ""
        )
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                CommonHandleSubscriber<ApiResponse<FaceAuthInfo>>(this@FaceLivenessExpViewModel) {
                override fun onHandledNext(response: ApiResponse<FaceAuthInfo>) {
                    // A response without data leaves forgetPwdAuth unchanged.
                    response.data?.apply {
                        forgetPwdAuthMutable.setValue(Resource.Success(this))
                    }
                }

                override fun onHandledError(e: Throwable): Boolean {
                    forgetPwdAuthMutable.setValue(Resource.Error(exception = e))
                    return true
                }
            })
    }

    /**
     * 轻用户人脸认证
     */
    private fun requestLiteUserFaceAuth(
        name: String,
        idNumber: String,
        phone: String,
        photo: String,
        extra: String,
        channelType: FaceChannelType,
        sourceType: FaceSourceType,
        token: String
    ) {
        // Forwards every dispatch argument in its own position, including idNumber, extra and
        // token, as a FaceLiteUserImageRequest.
        lightUserRepo.faceAuthLightUser(
            FaceLiteUserImageRequest(
                name,
                idNumber,
                phone,
                photo,
                extra,
                channelType,
                sourceType,
                token
            )
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                CommonHandleSubscriber<ApiResponse<FaceAuthLiteUserInfo>>(this@FaceLivenessExpViewModel) {
                override fun onHandledNext(response: ApiResponse<FaceAuthLiteUserInfo>) {
                    response.data?.apply {
                        // Observers of liteUserAuth get the lite-user payload type, not
                        // FaceAuthInfo.
                        liteUserAuthMutable.setValue(Resource.Success(this))
                    }
                }

                override fun onHandledError(e: Throwable): Boolean {
                    liteUserAuthMutable.setValue(Resource.Error(exception = e))
                    return true
                }
            })
    }

    /**
     * 正式用户人脸认证
     */
    private fun requestOfficialFaceAuth(
        name: String,
        phone: String,
        photo: String,
        extra: String,
        channelType: FaceChannelType,
        sourceType: FaceSourceType
    ) {
        // The official request carries no id number and no token.
        officialRepo.faceAuthOfficial(
            FaceOfficialImageRequest(
                name,
                phone,
                photo,
                extra,
                channelType,
                sourceType
            )
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                CommonHandleSubscriber<ApiResponse<FaceAuthOfficialInfo>>(this@FaceLivenessExpViewModel) {
                override fun onHandledNext(response: ApiResponse<FaceAuthOfficialInfo>) {
                    response.data?.apply {
                        // Posted only when the response contains data; otherwise officialAuth
                        // keeps its previous value.
                        officialAuthMutable.setValue(Resource.Success(this))
                    }
                }

                override fun onHandledError(e: Throwable): Boolean {
                    officialAuthMutable.setValue(Resource.Error(exception = e))
                    return true
                }
            })
    }

    /**
     * 发起轻用户人脸实名认证
     */
    fun requestLiteUserFaceRealNameAuth(checkToken: String) {
        // viewModelScope ties the coroutine to this view model's lifetime and runs it on the main
        // dispatcher, so setValue is legal here without switching threads.
        viewModelScope.launch {
            try {
                realNameAuthMutable.setValue(Resource.Loading)
                // If the use case throws, the Success post below is skipped and control lands in
                // the catch.
                val realName = liteUserRealNameAuthCase.executeSync(LiteUserFaceRealNameAuthCase.Params(password = null, checkToken = checkToken))
                realNameAuthMutable.setValue(Resource.Success(realName))
            } catch (e: Throwable) {
                // Catches every Throwable, so any failure becomes Resource.Error on realNameAuth
                // instead of escaping the coroutine.
                realNameAuthMutable.setValue(Resource.Error(exception = e))
            }
        }
    }
}
