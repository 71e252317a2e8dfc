/*
 * Sends requests for H5 pages through the given OkHttpClient and reports the outcome to a
 * RepoCallback. One JSON object describes a request: url and query for both methods, plus header,
 * parameters, extra, riskToken, captchaToken, uploadFile and files for POST, and secret attached
 * as a request tag. Each call wraps the blocking OkHttp execution in an Observable subscribed on
 * the io scheduler; POST results pass through the common response parser and its retry rule, while
 * GET hands back the raw body text. The callback gets onSucceed or onFailed, followed by
 * onCompleted.
 */
package com.melrefen.airlines.h5.internal

import com.melrefen.airlines.data.common.CommonHandleResponse
import com.melrefen.airlines.data.common.RepoCallback
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.repo.common.ApiConfig
import com.melrefen.airlines.repo.common.ApiInvocation
import com.melrefen.airlines.utils.AppUitls
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest
import com.zalnolia.hnairlib.util.DeviceUtil
import com.zalnolia.hnairlib.utils.JsonUtils
import java.io.File
import java.io.IOException
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

class H5HttpProxy(private val client: OkHttpClient) {
    /**
     * post请求
     * @param jSON 包含url、query、header、parameters、extra、secret、files等参数的Json包
     * @param callback 请求结果回调
     */
    fun callPostRequest(jSON: JSONObject, callback: RepoCallback<Any>) {
        // With no observeOn, the request, the parsing and the callback all run on the io thread;
        // retryWhen resubscribes the whole chain, so a retry rebuilds and resends the request.
        Observable.just(jSON)
            .flatMap {
                buildObservable(it, callInternalPost)
            }.flatMap(CommonHandleResponse.responseParser()) // 解析ApiResponse
            .subscribeOn(Schedulers.io())
            .retryWhen(CommonHandleResponse.retryWhenDXRisk())
            .subscribe(object : Subscriber<Any?>() {
                // Left empty because onNext and onError already call callback.onCompleted after
                // their own result.
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    callback.onFailed(e!!)
                    callback.onCompleted()
                }
                override fun onNext(t: Any?) {
                    callback.onSucceed(t!!)
                    callback.onCompleted()
                }
            })
    }

    /**
     * get请求
     * @param jSON 包含url、query、secret等参数的Json包
     * @param callback 请求结果回调
     */
    fun callGetRequest(jSON: JSONObject, callback: RepoCallback<Any>) {
        // Unlike the POST path, no response parser or retry rule runs; the raw body text is the
        // success value.
        Observable.just(jSON)
            .flatMap {
                buildObservable(it, callInternalGet)
            }
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<Response>() {
                override fun onCompleted() {
                }
                override fun onError(e: Throwable?) {
                    callback.onFailed(e!!)
                    callback.onCompleted()
                }
                override fun onNext(t: Response?) {
                    try {
                        // use closes the response after reading; a missing body yields an empty
                        // string, and an IOException while reading becomes onFailed.
                        val body = t!!.use {
                            it.body?.string() ?: ""
                        }
                        callback.onSucceed(body)
                    } catch (e: IOException) {
                        callback.onFailed(e)
                    }
                    // Reached after both success and an IOException, so the callback gets
                    // onCompleted in either case.
                    callback.onCompleted()
                }
            })
    }

    /**
     * The blocking call runs inside create, so nothing is sent until subscription, and any
     * Throwable, such as an invalid URL rejected by toHttpUrl, reaches onError.
     */
    private fun buildObservable(jSON: JSONObject, callInternal: (JSONObject) -> Response): Observable<Response> {
        return Observable.create { s: Subscriber<in Response> ->
            try {
                val response = callInternal(jSON)
                s.onNext(response)
                s.onCompleted()
            } catch (e: Throwable) {
                s.onError(e)
            }
        }
    }

    /**
     * Query entries are appended to the URL and header entries become request headers; the body is
     * the common JSON envelope, sent alone or as the body.json part of a multipart form when
     * uploadFile is true. The ApiInvocation tag carries the secret, empty when absent.
     */
    private val callInternalPost = { jSON: JSONObject ->
        val url = jSON.optString("url")
        val query = jSON.optJSONObject("query") ?: JSONObject()
        val header = jSON.optJSONObject("header") ?: JSONObject()
        val httpUrl = addQueryParams(url.toHttpUrl(), query)
        val headers = with(JsonUtils) { header.toStringMap() }.toHeaders()
        val requestBody = if (jSON.optBoolean("uploadFile")) {
            val data = buildCommonParams(jSON, url).toString()
            buildMultipartBody(jSON, data).build()
        } else {
            val data = buildCommonParams(jSON, url).toString()
            data.toRequestBody(ApiConfig.CONTENT_TYPE_JSON)
        }
        val request = Request.Builder()
            .url(httpUrl)
            .headers(headers)
            .tag(ApiInvocation::class.java, ApiInvocation(secret = getSecret(jSON)))
            .post(requestBody)
            .build()
        client.newCall(request).execute()

    }

    private val  callInternalGet = { jSON: JSONObject ->
        val url = jSON.optString("url")
        val query = jSON.optJSONObject("query") ?: JSONObject()
        val httpUrl = addQueryParams(url.toHttpUrl(), query)
        val request = Request.Builder()
            .url(httpUrl)
            .tag(ApiInvocation::class.java, ApiInvocation(secret = getSecret(jSON)))
            .get()
            .build()
        client.newCall(request).execute()
    }

    /**
     * Example: {"parameters":{"id":1}} with no tokens or extra yields the serialized ApiRequest
     * common fields plus data {"id":1} and no extra key. Tokens are set only when non-empty, and
     * the device id only for URLs containing the GDPRAdd path.
     */
    private fun buildCommonParams(jSON: JSONObject, url: String): JSONObject {
        val apiRequest: ApiRequest<*> = ApiRequest<Any?>(Any())
        apiRequest.common.caller = "AD_H5"
        apiRequest.common.hver = AppInjector.appComponent.h5Manager().getCurrentModule()
        apiRequest.common.abuild = AppUitls.getVersionCode().toString()
        //增加风控字段
        val riskToken = jSON.optString("riskToken")
        if (riskToken.isNotEmpty()) {
            apiRequest.setRiskToken(riskToken)
        }
        //增加人机识别字段
        val captchaToken = jSON.optString("captchaToken")
        if (captchaToken.isNotEmpty()) {
            apiRequest.setCaptchaToken(captchaToken)
        }
        if (url.contains("v1/common/member/GDPRAdd")) {
            apiRequest.setDeviceId(DeviceUtil.getDeviceId())
        }
        // Serialized with Gson and reparsed as a JSONObject, so data and extra are inserted as
        // JSON values, not as quoted strings.
        val commonParams = JSONObject(JsonUtils.gson.toJson(apiRequest))
        commonParams.put("data", jSON.optJSONObject("parameters") ?: JSONObject())
        jSON.optJSONObject("extra")?.apply {
            commonParams.put("extra", this)
        }
        return commonParams
    }

    private fun buildMultipartBody(jSON: JSONObject, multiPartBody: String): MultipartBody.Builder {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The envelope passed in by callInternalPost is the text of a JSONObject, so it is never
        // empty and the body.json part is added.
        if (multiPartBody.isNotEmpty()) {
            val body = multiPartBody.toRequestBody(ApiConfig.CONTENT_TYPE_JSON)
            builder.addPart(MultipartBody.Part.createFormData("body", "body.json", body))
        }
        jSON.optJSONArray("files")?.let { array ->
            for (i in 0 until array.length()) {
                // getJSONObject throws on an element that is not an object, which aborts the
                // request and reaches the callback through onError.
                val obj = array.getJSONObject(i)
                val name = obj.optString("name")
                var fileName = obj.optString("fileName")
                val filePath = obj.optString("filePath")
                // Entries with an empty path or a missing file are skipped without error; an empty
                // fileName falls back to the file's own name, and every file part is typed
                // image/jpeg.
                if (filePath.isNotEmpty()) {
                    val file = File(filePath)
                    if (file.exists()) {
                        if (fileName.isNullOrEmpty()) {
                            fileName = file.name
                        }
                        val body: RequestBody = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
                        builder.addPart(MultipartBody.Part.createFormData(name, fileName, body))
                    }
                }
            }
        }
        return builder
    }

    private fun getSecret(jSON: JSONObject): String {
        return jSON.optString("secret", "")
    }

    /**
     * addQueryParameter appends and encodes, so existing parameters stay: a URL already carrying
     * a=1 with query {"a":"2"} ends with a=1&a=2.
     */
    private fun addQueryParams(url: HttpUrl, query: JSONObject): HttpUrl {
        val keys = query.keys()
        val builder: HttpUrl.Builder = url.newBuilder()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = query.optString(key)
            builder.addQueryParameter(key, value)
        }
        return builder.build()
    }
}
