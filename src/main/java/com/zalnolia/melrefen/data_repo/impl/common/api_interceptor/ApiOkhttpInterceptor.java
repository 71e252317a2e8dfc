/*
 * Intercepts each OkHttp call made through it, prefixing the configured base path and adding a
 * JSON Content-Type header. GET requests get only that rewrite and are forwarded. Every other
 * method goes through normal, which refuses logged-out calls to URLs containing "user", adds the
 * login token to the query and enriches the JSON body's "common" object. It then signs the "hna"
 * headers, the query and the body with HNASignature and appends the result as the melrefenSign
 * query parameter. The signing key is chosen per request: paths with "/user/" use the user
 * manager's secret, and all others use the salt given to the constructor.
 */
package com.zalnolia.melrefen.data_repo.impl.common.api_interceptor;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.melrefen.HNASignature;
import com.zalnolia.hnairlib.common.Logger;
import com.zalnolia.hnairlib.util.AppUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.melrefen.airlines.di.AppInjector;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Invocation;

public class ApiOkhttpInterceptor implements Interceptor {
    private static final boolean DEBUG = false;

    /**
     * Cached MD5 of the app signature, computed on the first signed request and shared by all
     * instances; it is recomputed for as long as it stays empty.
     */
    private static String sAppSign;

    private Context mContext;
    /**
     * Prefixed to each request's encoded path by Util.wrapWithBasePath; for example, base "/api"
     * and path "/common/x" give "/api/common/x".
     */
    private String mBasePath = "";
    /**
     * Default signing key, replaced by the user secret when "/user/" appears after the first
     * character of the path.
     */
    private String mSalt = "";

    public ApiOkhttpInterceptor(Context context, String basePath, String salt) {
        mContext = context;
        mBasePath = basePath;
        mSalt = salt;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only GET takes the light path, with no login check, token or signature; POST, PUT and
        // every other method are signed.
        if ("GET".equals(chain.request().method()))
            return interceptGet(chain);

        return normal(chain);
    }

    private Response interceptGet(Chain chain) throws IOException {
        String requestTag = requestTag(chain);

        final long trs = SystemClock.uptimeMillis();

        Request oldReq = Util.wrapWithBasePath(chain.request(), mBasePath);

        if (DEBUG) {
            Logger.log("http_api_request_start", requestTag, oldReq);
        }

        Request newReq = oldReq;
        {
            // content type
            Headers.Builder headers = newReq.headers().newBuilder();
            // Headers.add appends rather than replaces, so a Content-Type header the request
            // already has stays next to this one.
            headers.add("Content-Type", "application/json");

            // request
            newReq = newReq.newBuilder().headers(headers.build()).build();
        }

        Response res = chain.proceed(newReq);

        if (DEBUG) {
            Logger.log("http_api_response_end", requestTag);
        }

        return res;
    }

    private Response normal(Chain chain) throws IOException {
        final String requestTag = requestTag(chain);

        Logger.log();

        final long trs = SystemClock.uptimeMillis();

        Request oldReq = Util.wrapWithBasePath(chain.request(), mBasePath);

        // This is a plain substring match on the full URL, so any host, path or query containing
        // "user" is blocked while logged out; nothing is sent and the caller sees a failed call.
        if (!AppInjector.getUserManager().isLogin() && oldReq.url().url().toString().contains("user")) {
            if (DEBUG) {
                Logger.log("http_api_request_info", requestTag, "用户已经退出，不再请求", oldReq);
            }
            throw new IOException("Login required");
        }

        Request newReq = oldReq;
        Headers.Builder headers = newReq.headers().newBuilder();
        // A User-Agent is added only when none is set or the existing one is empty.
        if (TextUtils.isEmpty(newReq.header("User-Agent"))){
            headers.add("User-Agent", "okhttp/3.9.1");
        }
        {
            // content type
            headers.add("Content-Type", "application/json");

            // request
            newReq = newReq.newBuilder().headers(headers.build()).build();
        }

        /** 开始签名*/
        Map<String, String> headerMap = new HashMap<>();
        {
            // hna headers
            Headers headers2 = newReq.headers();
            // Only headers whose names start with "hna" are signed; if a name repeats, the map
            // keeps its last value.
            for (int i = 0, s = headers2.size(); i < s; i++) {
                String k = headers2.name(i);
                String v = headers2.value(i);

                if (k != null
                        && k.startsWith("hna")
                        && v != null) {
                    headerMap.put(k, v);
                }
            }
        }

        Map<String, String> queryMap = new HashMap<>();
        // path of the request, decides the salt and where the token goes
        String path = newReq.url().encodedPath();
        HttpUrl url = newReq.url();
        boolean isUserApi = false;
        String accessToken;
        {
            // query
            HttpUrl.Builder url2 = null;

            // indexOf > 0 needs "/user/" after the first character, so "/api/user/info" matches
            // but a path that begins with "/user/" does not.
            if (path != null && path.indexOf("/user/") > 0) {
                isUserApi = true;
            }
            // The token is added only when the user is logged in and it is non-empty; it goes in
            // before the query map is collected, so it is signed along with the other parameters.
            accessToken = AppInjector.getUserManager().getToken();
            if ((!TextUtils.isEmpty(accessToken)) && AppInjector.getUserManager().isLogin()) {
                url2 = url.newBuilder().addQueryParameter("token", accessToken);
            }
            if (url2 != null){
                url = url2.build();
            }
            // Parameters without a value, like "?a", are left out of the signed map, and a
            // repeated name keeps its last value.
            for (int i = 0, s = url.querySize(); i < s; i++) {
                String k = url.queryParameterName(i);
                String v = url.queryParameterValue(i);

                if (k != null && v != null) {
                    queryMap.put(k, v);
                }
            }
        }

        String jStr = null;
        {
            // body
            RequestBody bodyParam = newReq.body();

            // For multipart requests only the form-data part named "body" is read; if there is
            // none, jStr stays null and the parse below fails on the empty string.
            if (bodyParam instanceof MultipartBody) {
                for (MultipartBody.Part part : ((MultipartBody) newReq.body()).parts()) {
                    if (part.headers().get("Content-Disposition").contains("form-data; name=\"body\"")) {
                        jStr = Util.bodyToString(part.body());
                        break;
                    }
                }
            } else {
                jStr = Util.bodyToString(newReq);
            }
        }
        String nwStr = "";
        boolean addtoken = false;

        JSONObject jr = null;
        JSONObject jData = null;
        JSONObject jCommon = null;
        try {
            // The body must be a JSON object holding "data" and "common" objects; if either is
            // missing, a JSONException is thrown and the catch block falls back.
            jr = new JSONObject(jStr == null ? "" : jStr);
            jData = jr.getJSONObject("data");
            // For paths with "/common/" after the first character, a logged-in user's token is
            // written into data as userToken, and addtoken records that the body changed.
            if (path != null && path.indexOf("/common/") > 0) {
                if ((!TextUtils.isEmpty(accessToken)) && AppInjector.getUserManager().isLogin()) {
                    addtoken = true;
                    jData.put("userToken", accessToken);
                    jr.put("data", jData);
                    nwStr = NBSJSONObjectInstrumentation.toString(jr);
                }
            }
            jCommon = jr.getJSONObject("common");
            jCommon.put("abuild", String.valueOf(AppUtil.getBuildCode(mContext)));
            jCommon.put("riskToken", AppInjector.getRiskTokenManager().fetchRiskToken());
            jCommon.put("captchaToken", AppInjector.getRiskTokenManager().fetchCaptchaToken());
            // nwStr, the body that is actually sent, is serialized at this point: after the common
            // fields are added but before data's keys are copied into common.
            nwStr = NBSJSONObjectInstrumentation.toString(jr);
            // jStr then becomes only the common object with each data key merged in, overwriting
            // any common key of the same name; this is the string that gets signed. For example,
            // {"data":{"a":1},"common":{"b":2}} is signed as a common object holding a, b and the
            // added fields, while the full object is sent.
            Iterator<String> iterator = jData.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                jCommon.put(key, jData.get(key));
            }

            String commonStr = jCommon instanceof JSONObject? NBSJSONObjectInstrumentation.toString((JSONObject)jCommon): jCommon.toString();

            jStr =  commonStr;
        } catch (JSONException e) {
            if (DEBUG) {
                Logger.log("http_api_request_error", e);
            }
            // On failure, the unmodified body text is sent if nothing has been serialized yet, and
            // the body part of the signature becomes empty.
            if (TextUtils.isEmpty(nwStr) && jStr != null) {
                nwStr = jStr;
            }
            jStr = null;
        }

        String headerStr = GsonWrap.toJsonWithOptions(headerMap, DEBUG);
        String queryStr = GsonWrap.toJsonWithOptions(queryMap, DEBUG);

        //添加salt字段以支持在根据不同的url使用不同的salt
        String currentSalt = mSalt;
        if (isUserApi) {
            currentSalt = AppInjector.getUserManager().getSecret();
        }
        assert !TextUtils.isEmpty(currentSalt);
        String appSign = sAppSign;
        if (TextUtils.isEmpty(appSign)) {
            sAppSign = appSign = AppUtil.getSignatureMd5(mContext);
        }
        String signature = HNASignature.getHNASignature(
                TextUtils.isEmpty(headerStr) ? "" : headerStr,
                TextUtils.isEmpty(queryStr) ? "" : queryStr,
                TextUtils.isEmpty(jStr) ? "" : jStr,
                TextUtils.isEmpty(currentSalt) ? "" : currentSalt,
                TextUtils.isEmpty(appSign) ? "" : appSign);

        String[] hna_sigArray = signature.split(">>");
        hna_sigArray = signature.split(">>");
        // Only the text before the first ">>" of the returned signature is sent.
        String melrefenSign = signature.split(">>")[0];

        // 参数
        {
            // melrefenSign is appended after signing, so it is not part of its own signed query.
            HttpUrl.Builder url2 = url.newBuilder();
            // This builds on url, the version carrying the token, so the token reaches the sent
            // request only at this step.
            url2.addQueryParameter("melrefenSign", melrefenSign);
            newReq = newReq.newBuilder().url(url2.build()).build();
        }

        // request
        if (addtoken && !TextUtils.isEmpty(nwStr) && !TextUtils.isEmpty(jStr) || !(newReq.body() instanceof MultipartBody)){
            // && binds tighter than ||, so this branch runs for every non-multipart body, and for
            // multipart ones only when a token was added and both strings are non-empty. The body
            // becomes nwStr, which is empty when no body text was read.
            newReq = newReq.newBuilder()
                    .url(newReq.url())
                    .headers(headers.build())
                    .method(newReq.method(), RequestBody.create(MediaType.parse("application/json"), nwStr))
                    .build();
        } else {
            // reconstruct MultiPart body
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            // Every other part is kept as it is, and the "body" part is replaced by a body.json
            // file part holding nwStr, so the sent JSON is the rewritten one.
            for (MultipartBody.Part part : ((MultipartBody) newReq.body()).parts()) {
                if (part.headers().get("Content-Disposition").contains("form-data; name=\"body\"")) {
                    // 篡改合法字段
                    part = MultipartBody.Part.createFormData("body", "body.json",
                            RequestBody.create(MediaType.parse("application/json"), nwStr));
                }
                bodyBuilder.addPart(part);
            }
            // FORM makes the body multipart/form-data instead of the builder's default,
            // multipart/mixed.
            bodyBuilder.setType(MultipartBody.FORM);

            newReq = newReq.newBuilder()
                    .url(newReq.url())
                    .headers(headers.build())
                    .method(newReq.method(), bodyBuilder.build())
                    .build();
        }
        if (DEBUG) {
            Logger.log("http_api_request_start", requestTag, newReq);
            Logger.log("http_api_request_sign",
                    requestTag,
                    "salt=", currentSalt,
                    "appSign=", appSign,
                    "melrefenSign=", melrefenSign,
                    "signature=", signature);
            Logger.log("http_api_request_query", requestTag, queryStr);
            Logger.log("http_api_request_body", requestTag, jStr);
        }

        long tcs = SystemClock.uptimeMillis();
        Response res = chain.proceed(newReq);
        long tce = SystemClock.uptimeMillis();

        final long ttEnd = tce;

        // This buffers the whole response body and reads a clone of the buffer, so the body
        // returned to the caller can still be read.
        String resContent = Util.bodyToString(res.body());

        if (DEBUG) {
            Logger.log("http_api_response_time",
                    requestTag,
                    "totalTime(ms):",
                    (ttEnd - tcs), // duration of the call itself
                    "/",
                    (ttEnd - trs) // from the start of interception to the response
            );
            Logger.log("http_api_response_info", requestTag, res);
            Logger.log("http_api_response_body", requestTag, resContent); // response may too large
            Logger.log("http_api_response_end", requestTag);
        }
        return res;
    }

    /**
     * Labels a call in log lines with the chain's hash code, prefixed by the Retrofit service
     * method name when the request carries an Invocation tag, e.g. "getUser[12345]".
     */
    private String requestTag(Chain chain) {
        int requestTag = chain.hashCode();
        Invocation retro =
                chain.request().tag(Invocation.class);
        return retro != null
                ? String.format("%s[%d]", retro.method().getName(), requestTag)
                : String.valueOf(requestTag);
    }
}
