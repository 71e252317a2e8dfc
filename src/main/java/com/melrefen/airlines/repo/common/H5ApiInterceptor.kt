/*
 * Handles API calls passed on from web pages and adds no business common parameters to them. It
 * reuses `ApiInterceptor` and overrides only a few steps. GET requests are forwarded unchanged.
 * POST bodies are rebuilt only when they hold both a "common" and a "data" JSON object. The
 * request path is never rewritten.
 */
package com.melrefen.airlines.repo.common

import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.Util
import android.content.Context
import com.google.gson.Gson
import com.melrefen.airlines.api.AppKey
import com.melrefen.airlines.api.MarketChannel
import com.melrefen.airlines.api.SALT
import com.melrefen.airlines.api.VersionName
import com.melrefen.airlines.common.risk.RiskTokenManager
import com.melrefen.airlines.data.model.auth.AuthState
import com.melrefen.airlines.data.repo.agreement.AgreementManager
import com.melrefen.airlines.data.repo.auth.AuthRepo
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.repo.suggest.SuggestRepo
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * 转发给前端的API调用最终统一通过该拦截器，无业务公共参数
 */
open class H5ApiInterceptor @Inject constructor(
    @ApplicationContext private val context: Context,
    authRepoLazy: Lazy<AuthRepo>,
    h5ManagerLazy: Lazy<H5Manager>,
    riskTokenManagerLazy: Lazy<RiskTokenManager>,
    suggestRepoLazy: Lazy<SuggestRepo>,
    agreementManager: AgreementManager,
    gson: Gson,
    @SALT salt: String,
    @AppKey appKey: String,
    @MarketChannel marketChannel: String,
    @VersionName version: String,
) : ApiInterceptor(
    context,
    authRepoLazy,
    h5ManagerLazy,
    riskTokenManagerLazy,
    suggestRepoLazy,
    agreementManager,
    gson,
    salt,
    appKey,
    marketChannel,
    version
) {

    private val DEBUG = true

    /**
     * An empty map means H5 requests get no business common entries.
     */
    override fun businessCommonEntries(): Map<String, String> {
        return mapOf<String, String>()
    }

    /**
     * GET requests skip the rebuilding and are forwarded as they arrived.
     */
    override fun interceptGet(
        chain: Interceptor.Chain,
        authState: AuthState?
    ): Response {
        getRequestTag(chain)
        return chain.proceed(chain.request())
    }

    override fun rebuildRequestBody(
        request: Request,
        originalRequestBody: RequestBody?,
        authState: AuthState?
    ): InnerRequestWrapper {
        // A body that cannot be read as a string is passed through as the original request.
        val bodyStr = Util.bodyToString(originalRequestBody) ?: return InnerRequestWrapper.originalRequest(
            originalRequestBody
        )
        try {
            val res = JSONObject(bodyStr)
            val commonJson = res.optJSONObject("common")
            val common = commonJson?.let { updateParam(it) }
            val data = res.optJSONObject("data")
            // A new body is built only when both objects exist; a body that is missing either one,
            // or that is not valid JSON, falls through to the original request.
            if (common != null && data != null) {
                // Keeps the caller's content type, using `ApiConfig.CONTENT_TYPE_JSON` only when
                // the original body has none.
                val contentType = originalRequestBody?.contentType() ?: ApiConfig.CONTENT_TYPE_JSON
                val requestBody = res.toString().toRequestBody(contentType)
                return InnerRequestWrapper(requestBody, res)
            }
        } catch (e: JSONException) {
        }
        return InnerRequestWrapper.originalRequest(originalRequestBody)
    }

    /**
     * Overrides the base class path rewriting so that H5 URLs stay as they were sent.
     */
    override fun rebuildRequestPath(request: Request): Request {
        return request
    }


}
