/*
 * Uploads an image as a multipart request with two parts. One is JSON built from an empty request
 * envelope, and the other is the file itself, labelled image/jpeg.
 */
package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.common.observe
import com.melrefen.airlines.di.AppComponent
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

/**
 * Defaults to the shared AppComponent service but accepts any HnaApiService.
 */
class UploadAvatarRepo(private val hnaApiService: HnaApiService = AppComponent.apiService()) {

    fun upload(path: String): Observable<ApiResponse<Any>> {
        // The JSON goes under the form field "body" as a file named body.json.
        val body = MultipartBody.Part.createFormData(
            "body", "body.json",
            GsonWrap.toJsonWithOptions(ApiRequestWrap.emptyData(), false).toRequestBody(
                "application/json".toMediaTypeOrNull()
            )
        )
        val file = File(path)
        // The part name comes from the file's own name, and the type is always image/jpeg.
        // File(path) does not check that the file exists, so a missing file fails only when OkHttp
        // writes the body.
        val picBody = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody(
                "image/jpeg".toMediaTypeOrNull()
            )
        )
        return hnaApiService.uploadAvatar(
            body, picBody, null
        ).observe()
    }
}
