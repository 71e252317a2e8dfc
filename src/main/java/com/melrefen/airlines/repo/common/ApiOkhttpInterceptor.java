/*
 * Rewrites each outgoing Retrofit call before it reaches the network. The path is prefixed with a
 * base path taken from the calling method's BasePath annotation, or "/mapp" when there is none.
 * Non-GET calls are then rebuilt and signed in normal. It collects the headers whose names start
 * with "hna", every query parameter (including any added token) and a flattened copy of the JSON
 * body's "common" and "data" objects. These go with a salt and a cached app-signature value into
 * HNASignature, and the result is appended as the "melrefenSign" query parameter.
 */
package com.melrefen.airlines.repo.common;

import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.Util;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.melrefen.airlines.app.AppBuildHelper;
import com.melrefen.airlines.di.AppComponent;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.melrefen.HNASignature;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.AppUtil;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.io.IOException;
import java.lang.reflect.Method;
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
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Invocation;

/**
 * Prepares every API call. GET requests only get the base path and a JSON Content-Type. All other
 * methods also get a token, extra common fields and an "melrefenSign" query parameter.
 */
public class ApiOkhttpInterceptor implements Interceptor {
    private static final boolean DEBUG = false;
    /**
     * Used here only to compute the app-signature value the first time a non-GET request is
     * signed.
     */
    private Context mContext;

    /**
     * Default signature salt; a request whose path holds "/user/" uses the user manager's secret
     * instead.
     */
    private String mSalt = "";

    public ApiOkhttpInterceptor(Context context, String salt) {
        mContext = context;
        mSalt = salt;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String method = chain.request().method();
        if ("GET".equals(method)) {
            return interceptGet(chain);
        } else  {
            return normal(chain);
        }
    }

    private Response interceptGet(Chain chain) throws IOException {
        requestTag(chain);
        long t1 = SystemClock.uptimeMillis();

        Request request = chain.request();
        // The base path is resolved per call from the Retrofit method's annotation, so one
        // interceptor can serve services with different path prefixes.
        request = Util.wrapWithBasePath(request, parseBasePath(chain));

        long t2 = SystemClock.uptimeMillis();
        // Headers.Builder.add appends rather than replaces, so a Content-Type the caller already
        // set is kept alongside this one.
        Headers headers = request.headers().newBuilder().add("Content-Type", "application/json").build();

        Request realRequest = request.newBuilder()
                .headers(headers).build();

        Response response = chain.proceed(realRequest);

        return response;
    }

    private Response normal(Chain chain) throws IOException {
        // 记录调用方
        requestTag(chain);

        // 记录耗时
        AppContext.getContext();
        long t1 = SystemClock.uptimeMillis();

        Request request = chain.request();

        // 拼接basePath
        request = Util.wrapWithBasePath(request, parseBasePath(chain));

        // 未登录时不处理 user 相关请求
        if (!com.melrefen.airlines.di.AppComponent.getUserManager().isLogin()
                && request.url().url().toString().contains("user")) {
            throw new IOException("Login required");
        }

        Headers headers = request.headers();
        Headers.Builder builder = headers.newBuilder();
        // A User-Agent is filled in only when the caller set none, so a caller-supplied value is
        // kept.
        if (TextUtils.isEmpty(request.header("User-Agent"))) {
            builder.add("User-Agent", "okhttp/3.9.1");
        }
        headers = builder.add("Content-Type", "application/json").build();

        // Only headers whose names begin with "hna" take part in the signature, so User-Agent and
        // Content-Type are sent but not signed. A repeated header name keeps its last value.
        Map<String, String> headerSorted = new HashMap<String, String>();
        for (int i = 0; i < headers.size(); i++) {
            String key = headers.name(i);
            String val = headers.value(i);
            if (key != null && key.startsWith("hna") && val != null)
                headerSorted.put(key, val);
        }

        Map<String, String> querySorted = new HashMap<String, String>();
        HttpUrl httpUrl = request.url();
        String url = request.url().encodedPath();
        boolean isRequestUser = false;
        // The test is indexOf > 0, so "/user/" must appear after the first character.
        // "/mapp/user/x" counts, but a bare "/user/x" gives index 0 and does not.
        if (url != null && url.indexOf("/user/") > 0) {
            isRequestUser = true;
        }

        String token = AppComponent.getUserManager().getToken();
        // The token is added to the URL before the query map is filled, so it is covered by the
        // signature.
        if (!TextUtils.isEmpty(token) && com.melrefen.airlines.di.AppComponent.getUserManager().isLogin()) {
            httpUrl = httpUrl.newBuilder().addQueryParameter("token", token).build();
        }

        // A repeated parameter name keeps only its last value in the signed map.
        for (int i = 0; i < httpUrl.querySize(); i++) {
            String key = httpUrl.queryParameterName(i);
            String val = httpUrl.queryParameterValue(i);
            if (key != null && val != null)
                querySorted.put(key, val);
        }

        //
        // We only need body part of MultipartBody to do sign
        //
        String bodyContent ;
        // For multipart uploads only the part whose Content-Disposition names it "body" is signed.
        // If no part matches, bodyContent is null.
        if (request.body() instanceof MultipartBody) {
            MultipartBody mm =  (MultipartBody) request.body();
            MultipartBody.Part body = null;
            for (MultipartBody.Part p: mm.parts()) {
                if (p.headers().get("Content-Disposition").contains("form-data; name=\"body\"")) {
                    body = p;
                    break;
                }
            }
            bodyContent = body == null ? null : Util.bodyToString(body.body());
        } else {
            bodyContent = Util.bodyToString(request);
        }

        // commReqBody is the JSON that will be sent, commBody is the JSON that is signed, and
        // isModBody records that userToken was injected into data.
        String commReqBody = "";
        String commBody = "";
        boolean isModBody = false;
        try {
            // A null or non-JSON body, or one without "data" or "common" objects, throws
            // JSONException and falls to the catch block.
            JSONObject j = new JSONObject(bodyContent == null ? "" : bodyContent);
            JSONObject jo = j.getJSONObject("data");
            // userToken is put into data only for "/common/" paths while logged in with a
            // non-empty token.
            if (url != null && url.indexOf("/common/") > 0
                    && !TextUtils.isEmpty(token)
                    && com.melrefen.airlines.di.AppComponent
                    .getUserManager().isLogin()) {
                jo.put("userToken", token);
                isModBody = true;
                j.put("data", jo);

                commReqBody = NBSJSONObjectInstrumentation.toString(j);
            }


            // commReqBody is serialised after these common fields are added but before data's keys
            // are copied in. As a result, the sent body keeps common and data apart while the
            // signed body merges them.
            JSONObject outterComm = j.getJSONObject("common");
            outterComm.put("abuild", String.valueOf(AppBuildHelper.getBuildNumber()));
            outterComm.put("riskToken", AppInjector.getRiskTokenManager().fetchRiskToken());
            outterComm.put("captchaToken", AppInjector.getRiskTokenManager().fetchCaptchaToken());
            outterComm.put("hver",
                    AppInjector.getAppComponent().h5Manager().getCurrentModule());
            commReqBody = NBSJSONObjectInstrumentation.toString(j);
            // Copies every data key into common, so the signed string is one flat object. A data
            // key that shares a name with a common field overwrites it: common {a:1} and data
            // {a:2, b:3} sign as {a:2, b:3} plus the added fields.
            Iterator<?> iter = jo.keys();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                Object val = jo.get(key);
                outterComm.put(key, val);
            }

            Object oo = outterComm;
            if (oo instanceof JSONObject)
                commBody = NBSJSONObjectInstrumentation.toString((JSONObject) oo);
            else
                commBody = outterComm.toString();
        } catch (JSONException e) {
            // On a JSON failure the signed body is empty. The original body text is sent unchanged
            // unless commReqBody was already set before the failure.
            commBody = null;
            if (TextUtils.isEmpty(commReqBody) && bodyContent != null) {
                commReqBody = bodyContent;
            }
        }

        String signParams = GsonWrap.toJsonWithOptions(headerSorted, false);
        String signQuerys = GsonWrap.toJsonWithOptions(querySorted, false);

        String salt = mSalt;
        if (isRequestUser) {
            salt = com.melrefen.airlines.di.AppComponent.getUserManager().getSecret();
        }

        // The static cache means the value is computed once per process, on the first signed
        // request, and is then shared by every instance.
        if (TextUtils.isEmpty(sAppSign)) {
            sAppSign = AppUtil.getSignatureMd5(mContext);
        }
        // Null or empty inputs are all passed as empty strings.
        String sign = HNASignature
                .getHNASignature(TextUtils.isEmpty(signParams) ? "" : signParams,
                        TextUtils.isEmpty(signQuerys) ? "" : signQuerys,
                        TextUtils.isEmpty(commBody) ? "" : commBody, TextUtils.isEmpty(salt) ? "" : salt,
                        TextUtils.isEmpty(sAppSign) ? "" : sAppSign);

        sign.split(">>");
        sign.split(">>");
        // Only the text before the first ">>" is used as the signature. A result without ">>" is
        // used whole.
        String signSplits[] = sign.split(">>");
        sign = signSplits[0];

        HttpUrl.Builder builder2 = httpUrl.newBuilder();

        builder2.addQueryParameter("melrefenSign", sign);
        httpUrl = builder2.build();

        Request realRequest;
        // Unless userToken was injected and both JSON strings are non-empty, the body is rebuilt
        // from commReqBody, keeping the multipart shape for uploads. When userToken was injected,
        // the body is sent as plain JSON, even if the original was multipart.
        if (!isModBody || TextUtils.isEmpty(commReqBody) || TextUtils.isEmpty(commBody)) {
            if (request.body() instanceof MultipartBody) {
                MultipartBody.Builder rbuilder = new MultipartBody.Builder();
                MultipartBody mm =  (MultipartBody) request.body();
                for (MultipartBody.Part p: mm.parts()) {
                    // The signed part is replaced by a new "body" form-data part, body.json,
                    // holding the enriched JSON. Every other part is copied as it is.
                    if (p.headers().get("Content-Disposition").contains("form-data; name=\"body\"")) {
                        rbuilder.addPart(MultipartBody.Part.createFormData("body", "body.json",
                                RequestBody.create(MediaType.parse("application/json"), commReqBody)));
                    } else {
                        rbuilder.addPart(p);
                    }
                }
                rbuilder.setType(MultipartBody.FORM);

                realRequest = request.newBuilder().url(httpUrl).headers(headers).method(request.method(),
                        rbuilder.build()).build();
            } else {
                realRequest = request.newBuilder().url(httpUrl).headers(headers).method(request.method(),
                        RequestBody.create(MediaType.parse("application/json"), commReqBody)).build();
            }
        } else { // body 中已注入 userToken
            realRequest = request.newBuilder().url(httpUrl)
                    .headers(headers).method(request.method(),
                            RequestBody.create(MediaType.parse("application/json"), commReqBody)).build();
        }

        // 网络请求
        long t3 = SystemClock.uptimeMillis();

        Response response = chain.proceed(realRequest);
        ResponseBody body = response.body();

        long t4 = SystemClock.uptimeMillis();
        Util.bodyToString(body);
        return response;
    }

    /**
     * Builds a label "method[hash]" from the Retrofit Invocation tag, or just the chain hash when
     * there is none. For example, getUser with hash 42 gives "getUser[42]".
     */
    private String requestTag(Chain chain) {
        int chainHashCode = chain.hashCode();

        String callerName = null;
        Invocation invocation = chain.request().tag(Invocation.class);
        if (invocation != null) {
            callerName = invocation.method().getName();
        }

        String logCallerHashCode;
        if (invocation != null) {
            logCallerHashCode = String.format("%s[%d]", callerName, chainHashCode);
        } else {
            logCallerHashCode = String.valueOf(chainHashCode);
        }

        return logCallerHashCode;
    }

    /**
     * Returns the BasePath annotation value of the Retrofit method behind this call, or "/mapp"
     * when the call has no Invocation tag or the method is not annotated.
     */
    private String parseBasePath(Chain chain) {
        String retValue = "/mapp";
        Invocation invocation = chain.request().tag(Invocation.class);
        if (invocation != null) {
            Method m = invocation.method();

            BasePath basePath = m.getAnnotation(BasePath.class);
            if (basePath != null) {
                retValue = basePath.value();
            }
        }

        return retValue;
    }

    private static String sAppSign;
}
