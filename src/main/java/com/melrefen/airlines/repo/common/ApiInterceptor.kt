/*
 * OkHttp interceptor that prepares outgoing API requests and decodes their responses. GET requests
 * only get an optional path rebuild and an extra Content-Type header. Every other method passes
 * through token handling, a rebuild of the body into a common/data/extra JSON envelope,
 * encryption, signing and an app stamp, and its response is decrypted with the app key. The cached
 * auth state is read once per call and handed to each step. Open methods let subclasses change the
 * path, the body and the sources of the common fields, while companion helpers classify requests
 * by URL path, Retrofit annotations and ApiInvocation tags.
 */
package com.melrefen.airlines.repo.common

import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.Util
import android.content.Context
import com.google.gson.Gson
import com.melrefen.airlines.api.AppKey
import com.melrefen.airlines.api.Auth
import com.melrefen.airlines.api.BasePath
import com.melrefen.airlines.api.Extra
import com.melrefen.airlines.api.MarketChannel
import com.melrefen.airlines.api.SALT
import com.melrefen.airlines.api.VersionName
import com.melrefen.airlines.common.risk.RiskTokenManager
import com.melrefen.airlines.data.common.addAppStamp
import com.melrefen.airlines.data.model.auth.AuthState
import com.melrefen.airlines.data.repo.agreement.AgreementManager
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.repo.suggest.SuggestRepo
import com.melrefen.airlines.utils.AppUitls
import com.zalnolia.hnairlib.data_repo.server_api.ApiGuestException
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequestCommon
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Invocation

/**
 * Dependencies wrapped in dagger Lazy are resolved on their first get() inside a request, not when
 * the interceptor is constructed.
 */
open class ApiInterceptor @Inject constructor(
  @ApplicationContext private val context: Context,
  private val authRepo: Lazy<AuthRepo>,
  private val h5Manager: Lazy<H5Manager>,
  private val riskTokenManager: Lazy<RiskTokenManager>,
  private val suggestRepo: Lazy<SuggestRepo>,
  private val agreementManager: AgreementManager,
  private val gson: Gson,
  @param:SALT private val salt: String,
  @param:AppKey private val appKey: String,
  @param:MarketChannel private val marketChannel: String,
  @param:VersionName val versionName: String
) : Interceptor {

  /**
   * Only read in handleToken, where it gates the trace text for guest requests.
   */
  private var DEBUG = false

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {

    // One snapshot of the auth state is shared by every later step of this call, so token, body
    // and signature all use the same login.
    val authState = authRepo.get().getCacheAuthState()
    // The method is compared exactly against "GET", so HEAD, POST, PUT and any other method take
    // the encrypting path.
    return if ("GET" == chain.request().method) {
      interceptGet(chain = chain, authState = authState)
    } else {
      // The response of the encrypting path is decrypted with appKey before it reaches the caller.
      ApiEncryption.decrypt(normal(chain = chain, authState = authState), appKey)
    }
  }

  @Throws(IOException::class)
  open fun interceptGet(chain: Interceptor.Chain, authState: AuthState?): Response {
    val tag = getRequestTag(chain)
    var request = chain.request()
    // The default rebuildRequestPath returns the request unchanged, so without a subclass only the
    // header below differs.
    request = rebuildRequestPath(request)
    var headers = request.headers
    // Headers.Builder.add appends, so any Content-Type already on the request is kept alongside
    // this value.
    val typeH = headers.newBuilder().add("Content-Type", "application/json").build()
    request = request.newBuilder()
      .headers(typeH)
      .build()

    return chain.proceed(request)
  }

  @Throws(IOException::class)
  private fun normal(chain: Interceptor.Chain, authState: AuthState?): Response {
    val requestTag = getRequestTag(chain = chain)
    var request = chain.request()
    // trace text is built but not emitted
    "$requestTag$request"
    // handleToken may throw before anything is sent, and signing runs only after the body has been
    // rebuilt and encrypted, so it receives the final body.
    request = handleToken(request = request, authState = authState, tag = requestTag)
    request = rebuildRequest(request = request, cacheAuthState = authState)
    request = ApiSignInterceptor.signRequest(
      context = context,
      request = request,
      signSecret = salt,
      authState = authState
    )
    request = addAppStamp(request, appKey)
    val proceed = chain.proceed(request)
    // trace text is built but not emitted
    "$requestTag$proceed"
    return proceed
  }

  /**
   * H5 requests pass through untouched. For the rest, a null auth state counts as logged out: an
   * endpoint that needAuth matches then fails with ApiGuestException without any network call,
   * while a logged-in user gets a token query parameter on every request.
   */
  @Throws(ApiGuestException::class)
  private fun handleToken(request: Request, authState: AuthState?, tag: String): Request {
    var request = request
    if (!isFromH5(request)) {
      val isAuth = authState?.isLoggedIn() ?: false
      if (needAuth(request) && !isAuth) {
        if (DEBUG) {
          // trace text is built but not emitted
          "用户已经退出，不再请求:$tag$request"
        }
        throw ApiGuestException("登录已失效，请重试")
      } else if (isAuth) {
        val builder = request.url.newBuilder()
        // isAuth is true only when authState is non-null, so the assertion holds here.
        builder.addQueryParameter("token", authState!!.token)
        val newUrl = builder.build()
        request = request.newBuilder().url(newUrl).build()
      }
    }
    return request
  }

  /**
   * Also called from rebuildRequest, so both the GET path and the encrypting path go through this
   * hook.
   */
  open fun rebuildRequestPath(request: Request): Request {
    return request
  }

  private fun rebuildRequest(request: Request, cacheAuthState: AuthState?): Request {

    val requestPathRebuild = rebuildRequestPath(request)
    val requestBodyPathRebuild = requestPathRebuild.body
    // In a multipart body, each JSON part is rebuilt and encrypted on its own, while every other
    // part is copied as it is.
    if (requestBodyPathRebuild is MultipartBody) {
      val builder = MultipartBody.Builder()
      for (part in requestBodyPathRebuild.parts) {
        if (part.body.contentType().isJson()) {
          val body = rebuildRequestBody(requestPathRebuild, part.body, cacheAuthState)
          val encrypt = ApiEncryption.encrypt(body, request)
          val newBody = encrypt.requestBody!!
          val newPart = MultipartBody.Part.create(part.headers, newBody)
          builder.addPart(newPart)
        } else {
          builder.addPart(part)
        }
      }
      // MultipartBody.Builder defaults to the mixed type, so the original subtype has to be set
      // again.
      builder.setType(requestBodyPathRebuild.type)
      return requestPathRebuild.newBuilder()
        .method(requestPathRebuild.method, builder.build())
        .build()
    } else {
      // A null or empty body still becomes an envelope: a bodiless POST is sent as
      // {"common":{...},"data":{}}, plus a userToken in data when rebuildData adds one.
      val encrypt = ApiEncryption.encrypt(
        rebuildRequestBody(
          requestPathRebuild,
          requestPathRebuild.body,
          cacheAuthState
        ), request
      )
      val newBody = encrypt.requestBody
      return requestPathRebuild.newBuilder()
        .method(requestPathRebuild.method, newBody)
        .build()
    }
  }

  /**
   * If the body already has a "common" object, that object is copied and refreshed, "data" is
   * rebuilt, and the other top-level keys are kept. Otherwise the whole body becomes "data":
   * {"a":1} turns into {"common":{...},"data":{"a":1}}. A body that is not a JSON object makes the
   * JSONObject constructor throw JSONException.
   */
  open fun rebuildRequestBody(
    request: Request,
    maybeBody: RequestBody?,
    cacheAuthState: AuthState?
  ): InnerRequestWrapper {
    val bodyString = Util.bodyToString(maybeBody)
    var dataAll: JSONObject =
      if (bodyString != null && bodyString.isNotEmpty()) {
        JSONObject(bodyString)
      } else {
        JSONObject()
      }
    var common = dataAll.optJSONObject("common")
    var dataOld: JSONObject?
    var extra: JSONObject?
    if (common != null) {
      common = updateParam(deepCopy(common))
      // optJSONObject yields null when "data" is missing or is not an object, and rebuildData then
      // starts from an empty object, replacing it.
      dataOld = dataAll.optJSONObject("data")
      dataOld = rebuildData(request, dataOld, cacheAuthState)
      extra = handleExtra(request)

      dataAll.put("common", common)
      dataAll.put("data", dataOld)
      if (extra != null) {
        dataAll.put("extra", extra)
      }
    } else {   //如果没有common
      // trace text is built but not emitted
      "build new common of request: $request"
      common = buildCommon()
      common = updateParam(common)
      dataOld = rebuildData(request, dataAll, cacheAuthState)
      extra = handleExtra(request)

      // A fresh object drops the original top-level keys, which now live only under "data".
      dataAll = JSONObject()
      dataAll.put("common", common)
      dataAll.put("data", dataOld)
      if (extra != null) {
        dataAll.put("extra", extra)
      }
    }

    // The original body's media type is kept, and ApiConfig's JSON type is used only when there is
    // no body or it has no type.
    val contentType = maybeBody?.contentType() ?: ApiConfig.CONTENT_TYPE_JSON

    val body = dataAll.toString().toRequestBody(contentType)

    return InnerRequestWrapper(body, dataAll)
  }

  @Throws(JSONException::class)
  private fun buildCommon(): JSONObject {
    // Default common fields come from serializing a new ApiRequestCommon with Gson and parsing the
    // JSON back.
    return JSONObject(gson.toJson(ApiRequestCommon()))
  }

  @Throws(JSONException::class)
  fun updateParam(common: JSONObject): JSONObject {
    common.put("abuild", AppUitls.getAppBuild().toString())
    common.put("riskToken", riskToken())
    common.put("captchaToken", captchaToken())
    common.put("blackBox", blackBox())
    common.put("validateToken", validateToken())
    common.put("hver", h5Version())
    common.put("mchannel", marketChannel)
    appendBusinessCommon(common)
    return common
  }

  @Throws(JSONException::class)
  open fun appendBusinessCommon(common: JSONObject) {
    // The keys are copied first, so the puts below do not run during iteration, and existing keys
    // win over business entries.
    val keys: Set<String> = buildSet {
      val iterator: Iterator<String> = common.keys()
      while (iterator.hasNext()) {
        add(iterator.next())
      }
    }
    for ((key, value) in resolvedBusinessCommonEntries(keys)) {
      common.put(key, value)
    }
  }

  /**
   * Example: with existing keys {mchannel} and source {mchannel:x, foo:y}, the result is {foo:y}.
   * LinkedHashMap keeps the source order.
   */
  open fun resolvedBusinessCommonEntries(existingKeys: Set<String>): Map<String, String> {
    val source = businessCommonEntries()
    val resolved = LinkedHashMap<String, String>()
    for ((key, value) in source) {
      if (!existingKeys.contains(key)) {
        resolved[key] = value
      }
    }
    return resolved
  }

  open fun businessCommonEntries(): Map<String, String> = customCommonEntries()

  /**
   * By default, the extra common entries come from SuggestRepo.
   */
  open fun customCommonEntries(): Map<String, String> =
    suggestRepo.get().customCommonEntries

  @Throws(JSONException::class)
  private fun handleAgreementExtra(request: Request): JSONArray? {
    var agreements: JSONArray? = null
    val invocation: Invocation? = request.tag(Invocation::class.java)
    invocation?.method()?.apply {
      getAnnotation(Extra::class.java)?.also {
        val records = agreementManager.getRecords(it.agreement)

        if (!records.isEmpty()) {
          agreements = JSONArray()
          for ((time, content) in records) {
            val agreement = JSONObject()
            agreement.put("time", time)
            agreement.put("content", content)
            agreements?.put(agreement)
          }
        }
      }
    }
    return agreements
  }

  @Throws(JSONException::class)
  private fun handleExtra(request: Request): JSONObject? {
    // A null agreement list means that no "extra" key is written to the envelope.
    val agreements = handleAgreementExtra(request) ?: return null
    val extra = JSONObject()
    extra.put("agreement", agreements)
    return extra
  }

  /**
   * Each of these token getters is open, so a subclass can supply its own values for updateParam.
   */
  open fun captchaToken(): String? {
    return riskTokenManager.get().fetchCaptchaToken()
  }

  open fun riskToken(): String? {
    return riskTokenManager.get().fetchRiskToken()
  }

  open fun blackBox(): String? {
    // This yields null when no device info is available, which removes blackBox from common.
    return riskTokenManager.get().fetchDeviceInfo()?.blackBox
  }

  open fun h5Version(): String? {
    return h5Manager.get().getCurrentModule()
  }

  open fun validateToken(): String? {
    return riskTokenManager.get().fetchTdCaptchaToken()
  }

  @Throws(JSONException::class)
  private fun rebuildData(
    request: Request,
    srcData: JSONObject?,
    cacheAuthState: AuthState?
  ): JSONObject {
    var data: JSONObject
    data = if (srcData != null) deepCopy(srcData) else JSONObject()

    // add auth token to data[userToken]
    val authToken: String? = if (cacheAuthState == null) null else cacheAuthState.token
    if (!isFromH5(request) && isCommonApi(request) && !authToken.isNullOrEmpty()) {
      data.put("userToken", authToken)
    }
    return data
  }

  companion object {

    fun apiInvocation(request: Request): ApiInvocation? {
      return request.tag(ApiInvocation::class.java)
    }

    /**
     * Copies only the top-level entries, so nested JSONObject and JSONArray values are the same
     * instances in both objects.
     */
    @Throws(JSONException::class)
    fun deepCopy(srcData: JSONObject): JSONObject {
      val destData = JSONObject()
      val iterator: Iterator<String> = srcData.keys()

      var key: String
      while (iterator.hasNext()) {
        key = iterator.next()
        destData.put(key, srcData.opt(key))
      }

      return destData
    }

    /**
     * Returns the Retrofit method name when one is tagged, otherwise caller[id] such as
     * "AD_H5[12345]", and otherwise just the id. The id is the hash of the Call, not of the
     * request.
     */
    fun getRequestTag(chain: Interceptor.Chain): String {
      val id = chain.call().hashCode()
      val request = chain.request()
      return request.tag(Invocation::class.java)?.method()?.name
        ?: apiInvocation(request)?.caller?.let { "$it[$id]" } ?: id.toString()
    }

    /**
     * A request without an ApiInvocation tag is never treated as H5.
     */
    fun isFromH5(request: Request) = apiInvocation(request)?.caller == ApiInvocation.CALLER_H5

    /**
     * The check is indexOf > 0, so a match at index 0 does not count: "/common/x" gives 0 and
     * false, while "/mapp/common/x" gives 5 and true. needUserSign and needAuth follow the same
     * rule.
     */
    fun isCommonApi(request: Request) = request.url.encodedPath.indexOf("/common/") > 0

    fun needUserSign(request: Request) = request.url.encodedPath.indexOf("/user/") > 0

    /**
     * A request needs auth when "/user/" appears past the start of the path or when its Retrofit
     * method carries the Auth annotation.
     */
    fun needAuth(request: Request): Boolean {
      if (request.url.encodedPath
          .indexOf("/user/") > 0
      ) {
        return true
      }
      val invocation: Invocation? = request.tag(Invocation::class.java)
      val needAuthAnnotation =
        invocation?.method()?.getAnnotation(Auth::class.java)
      return needAuthAnnotation != null
    }

    /**
     * Returns "/mapp" unless the Retrofit method carries a BasePath annotation, in which case its
     * value is used.
     */
    fun extraPrefixPath(request: Request): String {
      var suffix = "/mapp"
      val invocation: Invocation? = request.tag(Invocation::class.java)
      val needAuthAnnotation =
        invocation?.method()?.getAnnotation(BasePath::class.java)
      if (needAuthAnnotation != null) {
        val value = needAuthAnnotation.value
        if (value != null) {
          suffix = value
        }
      }
      return suffix
    }


    /**
     * This variant hashes the Request itself, so for the same call its id can differ from the one
     * in the chain-based overload.
     */
    fun getRequestTag(request: Request): String {
      val id = request.hashCode()
      return request.tag(Invocation::class.java)?.method()?.name
        ?: apiInvocation(request)?.caller?.let { "$it[$id]" } ?: id.toString()
    }
  }
}
