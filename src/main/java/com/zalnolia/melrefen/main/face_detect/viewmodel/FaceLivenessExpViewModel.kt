/*
 * Sends captured video and identity details to one of several remote face-auth endpoints and
 * exposes each outcome as LiveData. startFaceAuth picks a repository by channel number, switches
 * the Rx result to the main thread and hands it to a matching subscriber, which posts
 * Result.Success or Result.Error into one of the internal MutableLiveData fields.
 * startRealNameAuth takes a separate coroutine path into its own private stream. Nothing is
 * cleared between calls, so a new observer receives the last posted result.
 */
package com.zalnolia.melrefen.main.face_detect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.remote.FaceAuthForgetPwdRepo
import com.melrefen.airlines.repo.remote.FaceAuthLightUserRepo
import com.melrefen.airlines.repo.remote.FaceAuthOfficialRepo
import com.melrefen.airlines.repo.remote.FaceAuthRepo
import com.melrefen.airlines.repo.user.LiteUserFaceRealNameAuthRepo
import com.melrefen.airlines.repo.response.UserLoginInfo
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.launch
import com.melrefen.airlines.repo.request.FaceImageRequest
import com.melrefen.airlines.repo.request.FaceLiteUserImageRequest
import com.melrefen.airlines.repo.request.FaceOfficialImageRequest
import com.melrefen.airlines.repo.response.FaceAuthInfo
import com.melrefen.airlines.repo.response.FaceAuthLiteUserInfo
import com.melrefen.airlines.repo.response.FaceAuthOfficialInfo
import com.melrefen.airlines.ui.face.constant.FaceChannelType
import com.melrefen.airlines.ui.face.constant.FaceSourceType
import com.zalnolia.melrefen.main.face_detect.lite_user.model.LiteUserAuthResult
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import rx.android.schedulers.AndroidSchedulers

class FaceLivenessExpViewModel(
    private val faceAuthRepo: FaceAuthRepo,
    private val lightUserRepo: FaceAuthLightUserRepo,
    private val forgetPwdRepo: FaceAuthForgetPwdRepo,
    private val officialRepo: FaceAuthOfficialRepo,
    private val liteUserRealNameAuthRepo: LiteUserFaceRealNameAuthRepo
) : BaseViewModel() {

    /**
     * Internal so the subscriber classes in this module can post to it; the UI reads
     * faceAuthLiveData instead, which cannot be written.
     */
    internal val faceAuthResult = MutableLiveData<Result<FaceAuthInfo>>()
    val faceAuthLiveData: LiveData<Result<FaceAuthInfo>> = faceAuthResult

    internal val liteUserFaceAuthResult = MutableLiveData<Result<FaceAuthLiteUserInfo>>()
    val liteUserFaceAuthLiveData: LiveData<Result<FaceAuthLiteUserInfo>> = liteUserFaceAuthResult

    internal val officialFaceAuthResult = MutableLiveData<Result<FaceAuthOfficialInfo>>()
    val officialFaceAuthLiveData: LiveData<Result<FaceAuthOfficialInfo>> = officialFaceAuthResult

    /**
     * Shares the FaceAuthInfo type with faceAuthResult but is a separate stream, so a
     * forgot-password result (channel 48) never reaches faceAuthLiveData observers.
     */
    internal val forgetPwdFaceAuthResult = MutableLiveData<Result<FaceAuthInfo>>()
    val forgetPwdFaceAuthLiveData: LiveData<Result<FaceAuthInfo>> = forgetPwdFaceAuthResult

    /**
     * Private because only startRealNameAuth writes to it.
     */
    private val realNameAuthResult = MutableLiveData<Result<LiteUserAuthResult>>()
    val realNameAuthLiveData: LiveData<Result<LiteUserAuthResult>> = realNameAuthResult

    /**
     * The coroutine is not kept, so repeated calls run in parallel and every result lands on the
     * same LiveData in completion order.
     */
    fun startRealNameAuth(videoStr: String) {
        // The binding is sent with the check token and no password; the answer's login info is
        // read as this version's UserLoginInfo.
        viewModelScope.launch {
            try {
                val answer = liteUserRealNameAuthRepo.liteUserFaceRealNameAuth(null, videoStr)
                // The login info is converted by serializing it to JSON and parsing it back as
                // UserLoginInfo, so fields match by name; a null loginInfo leaves user null.
                val user = answer.loginInfo?.let { Gson().fromJson(Gson().toJson(it), UserLoginInfo::class.java) }
                // passFlag == true maps both false and null to a failed result.
                realNameAuthResult.postValue(Result.Success(LiteUserAuthResult(answer.passFlag == true, answer.tipTitle, answer.tipContent, user)))
            } catch (e: Throwable) {
                // Any throwable from the repository call or the JSON conversion becomes
                // Result.Error instead of escaping the coroutine.
                realNameAuthResult.postValue(Result.Error(throwable = e))
            }
        }
    }

    fun startFaceAuth(
        channel: Int,
        videoStr: String,
        name: String,
        idNum: String,
        phoneNum: String,
        faceChannelType: FaceChannelType,
        faceSourceType: FaceSourceType,
        token: String
    ) {
        // Each branch builds its own request type: channel 112 goes to the lite-user endpoint, 48
        // to forgot-password, 80 to the official endpoint, and every other value to the general
        // faceAuth call. The subscription is not stored, so overlapping calls each post to their
        // stream as they finish.
        when (channel) {
            112 -> {
                // The lite-user request has its own skey slot between the tokens; it is sent empty.
                lightUserRepo.faceAuthLightUser(
                    FaceLiteUserImageRequest(
                        videoStr,
                        name,
                        null,
                        idNum,
                        phoneNum,
                        faceChannelType,
                        faceSourceType,
                        token
                    )
                ).observeOn(AndroidSchedulers.mainThread())

                    .subscribe(LiteUserFaceAuthSubscriber(this))
            }

            48 -> {
                // The token parameter is not used here; an empty string goes in its slot.
                forgetPwdRepo.forgetPwdFaceAuth(
                    FaceImageRequest(videoStr, name, idNum, phoneNum, faceChannelType, faceSourceType, "")
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ForgetPwdFaceAuthSubscriber(this))
            }

            80 -> {
                // FaceOfficialImageRequest has no token field, so the token argument is dropped on
                // this path.
                officialRepo.faceAuthOfficial(
                    FaceOfficialImageRequest(videoStr, name, idNum, phoneNum, faceChannelType, faceSourceType)
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OfficialFaceAuthSubscriber(this))
            }

            else -> {
                // Only this branch and the lite-user branch pass the caller's token through.
                faceAuthRepo.faceAuth(
                    FaceImageRequest(videoStr, name, idNum, phoneNum, faceChannelType, faceSourceType, token)
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FaceAuthSubscriber(this))
            }
        }
    }
}
