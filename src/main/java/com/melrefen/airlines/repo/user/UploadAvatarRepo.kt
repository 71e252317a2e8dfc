/*
 * Uploads an avatar image as a two-part multipart request. One part is JSON built from an empty
 * ApiRequestWrap payload and the other is the image file. The service result passes through
 * handleResult.
 */
package com.melrefen.airlines.repo.user

import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rx.Observable

class UploadAvatarRepo(
    private val hnaApiService: HnaApiService =  AppInjector.hnaApiService
) {

    fun upload(filePath: String): Observable<ApiResponse<Any>> {
        val dataJson = GsonWrap.toJson(ApiRequestWrap.emptyData())
        val requestJson = MultipartBody.Part.createFormData(
            "body",
            "body.json",
            dataJson.toRequestBody("application/json".toMediaTypeOrNull())
        )
        val file = File(filePath)
        // The file is always declared image/jpeg whatever its real format. asRequestBody reads the
        // file only when the request is written, so a missing path fails then rather than here.
        val filePart: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(
            "image/jpeg".toMediaTypeOrNull()
        ))
        return handleResult(hnaApiService.uploadAvatar(requestJson, filePart, null))
    }
}
