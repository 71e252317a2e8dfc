/*
 * Signs outgoing non-GET requests and watches responses for one error code. For a POST it collects
 * headers named with "hna", the query parameters and a flat merge of the body's common and data
 * objects, and passes them with a salt (or the request's secret on "/user/" paths) and the app
 * signature MD5 to HNASignature. The first ">>"-separated segment of the result is appended as the
 * melrefenSign query parameter, and the body is rewritten so its common object carries the current
 * risk and captcha tokens. After the response arrives, an errorCode of E00010 is handed to
 * ErrorCodeHandler when the main activity can do UI work.
 */
package com.melrefen.airlines.repo.cordova;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.Util;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.melrefen.HNASignature;
import com.zalnolia.melrefen.helper.ErrorCodeHandler;
import com.zalnolia.melrefen.main.MainActivity;
import com.zalnolia.hnairlib.util.AppUtil;
import com.zalnolia.hnairlib.utils.RiskTokenManager;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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

public class CordovaOkhttpInterceptor implements Interceptor {
    private Context mContext;

    private String mSalt = "";
    private String mSecret = "";
    /**
     * Static, so it is computed once per process from the first instance's context and shared by
     * every instance.
     */
    private static String sAppSign;

    public CordovaOkhttpInterceptor(Context context, String salt, String secret) {
        this.mContext = context;
        this.mSalt = salt;
        this.mSecret = secret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return cordova(chain);
    }

    private Response cordova(Chain chain) throws IOException {
        requestTag(chain);
        long startAt = SystemClock.uptimeMillis();
        Request.Builder builder = null;
        Request request = chain.request();
        if ("GET".equalsIgnoreCase(request.method())) {
            // GET requests are passed through unsigned
            return chain.proceed(request);
        }

        Headers.Builder headersBuilder = request.headers().newBuilder();
        // The default User-Agent is only added when none is present; it is sent but not signed,
        // since only "hna" headers are.
        if (TextUtils.isEmpty(request.header("User-Agent"))) {
            headersBuilder.add("User-Agent", "okhttp/3.9.1");
        }

        final Headers httpHeaders = headersBuilder.build();

        Map<String, String> hnaHeadersMap = new HashMap<>();
        for (int i = 0; i < httpHeaders.size(); i++) {
            String name = httpHeaders.name(i);
            String value = httpHeaders.value(i);
            // Only headers whose names begin with "hna" enter the signature; a repeated name keeps
            // its last value.
            if (name != null && name.startsWith("hna") && value != null) {
                hnaHeadersMap.put(name, value);
            }
        }

        Map<String, String> queryMap = new HashMap<>();
        HttpUrl url = request.url();
        String encodedPath = request.url().encodedPath();
        boolean isUserLogin = false;
        if (encodedPath != null) {
            int i = encodedPath.indexOf("/user/");
            // Must appear after the start of the path: "/api/user/login" gives index 4 and counts,
            // while a path that begins with "/user/" gives 0 and does not.
            if (i > 0) {
                isUserLogin = true;
            }
        }

        for (int i = 0; i < url.querySize(); i++) {
            String name = url.queryParameterName(i);
            String value = url.queryParameterValue(i);
            // Repeated query names keep only the last value in the signed map.
            if (name != null && value != null) {
                queryMap.put(name, value);
            }
        }

        String bodyString = null;
        RequestBody requestBody = request.body();
        if (requestBody instanceof MultipartBody) {
            List<MultipartBody.Part> parts = ((MultipartBody) requestBody).parts();
            for (MultipartBody.Part part : parts) {
                // The JSON part is found by its form-data name "body", matching how
                // CordovaHttpRepo builds multipart uploads.
                if (part.headers().get("Content-Disposition").contains("form-data; name=\"body\"")) {
                    RequestBody body = part.body();
                    bodyString = Util.bodyToString(body);
                    break;
                }
            }
        } else {
            bodyString = Util.bodyToString(request);
        }

        String signRequestBody = null;
        String bodyColor = "";

        try {
            JSONObject bodyJsonObject = new JSONObject(bodyString);

            JSONObject data = bodyJsonObject.getJSONObject("data");
            JSONObject common = bodyJsonObject.getJSONObject("common");
            RiskTokenManager tm = RiskTokenManager.getInstance();
            // The tokens already in the body are overwritten with the manager's current values,
            // both in what is signed and in what is sent.
            common.put("riskToken", tm.getRiskToken());
            common.put("captchaToken", RiskTokenManager.getInstance().getCaptchaToken());

            JSONObject jsonObject = new JSONObject();
            Iterator<String> keys = common.keys();
            // Common keys go in first and data keys after, so a data key overwrites a common key
            // of the same name, e.g. common {"caller":"AD_H5"} and data {"caller":"x","a":1} sign
            // as {"caller":"x","a":1}.
            while (keys.hasNext()) {
                String next = keys.next();
                jsonObject.put(next, common.get(next));
            }

            Iterator<String> keys1 = data.keys();
            while (keys1.hasNext()) {
                String next = keys1.next();
                jsonObject.put(next, data.get(next));
            }

            if (jsonObject instanceof JSONObject) {
                signRequestBody = NBSJSONObjectInstrumentation.toString(jsonObject);
            } else {
                signRequestBody = jsonObject.toString();
            }

            if (bodyJsonObject instanceof JSONObject) {
                bodyColor = NBSJSONObjectInstrumentation.toString(bodyJsonObject);
            } else {
                bodyColor = bodyJsonObject.toString();
            }

        } catch (JSONException e) {
            // When the body is not JSON or lacks common or data, the signed body stays empty and
            // the original text is forwarded unchanged.
            bodyColor = bodyString != null ? bodyString : "";
        }

        String queryJsonStr = GsonWrap.toJson(queryMap, false);
        String headerJsonStr = GsonWrap.toJson(hnaHeadersMap, false);

        String salt = mSalt;
        // Paths containing "/user/" are signed with the per-request secret instead of the shared
        // salt.
        if (isUserLogin) {
            salt = mSecret;
        }

        if (TextUtils.isEmpty(salt)) {
        }

        if (TextUtils.isEmpty(sAppSign)) {
            sAppSign = AppUtil.getSignatureMd5(mContext);
        }

        // Null or empty inputs are passed as empty strings, so the signing call never receives
        // null.
        String result = HNASignature.getHNASignature(
                TextUtils.isEmpty(headerJsonStr) ? "" : headerJsonStr,
                TextUtils.isEmpty(queryJsonStr) ? "" : queryJsonStr,
                TextUtils.isEmpty(signRequestBody) ? "" : signRequestBody,
                TextUtils.isEmpty(salt) ? "" : salt,
                TextUtils.isEmpty(sAppSign) ? "" : sAppSign
        );

        String[] strings = result.split(">>");
        strings = result.split(">>");
        strings = result.split(">>");
        // Only the segment before the first ">>" is used as the signature.
        String melrefenSign = strings[0];

        HttpUrl.Builder b = url.newBuilder();
        b.addQueryParameter("melrefenSign", melrefenSign);
        url = b.build();
        // Multipart bodies keep every other part in order and replace only the "body" part with
        // the token-injected JSON; a plain body is replaced with that JSON as application/json.
        if (request.body() instanceof MultipartBody) {
            MultipartBody.Builder mbb = new MultipartBody.Builder();
            List<MultipartBody.Part> parts = ((MultipartBody) request.body()).parts();
            for (MultipartBody.Part part : parts) {
                if (part.headers().get("Content-Disposition").contains("form-data; name=\"body\"")) {
                    mbb.addPart(MultipartBody.Part.createFormData("body",
                            "body.json",
                            RequestBody.create(MediaType.parse("application/json"), bodyColor)
                    ));
                } else {
                    mbb.addPart(part);
                }
            }
            mbb.setType(MultipartBody.FORM);
            builder = request.newBuilder()
                    .url(url)
                    .headers(httpHeaders)
                    .method(request.method(), mbb.build());
        } else {
            builder = request.newBuilder()
                    .url(url)
                    .headers(httpHeaders)
                    .method(request.method(), RequestBody.create(MediaType.parse("application/json"), bodyColor));
        }
        request = builder.build();
        long proceedAt = SystemClock.uptimeMillis();
        Response response = chain.proceed(request);
        long endAt = SystemClock.uptimeMillis();
        long downloadDuration = endAt - proceedAt;
        long totalDuration = endAt - startAt;

        // Any failure reading or parsing the response is swallowed, and the response is returned
        // to the caller in every case.
        if (response != null) {
            String resString = null;
            ResponseBody body = response.body();
            body.contentLength();
            resString = Util.bodyToString(body);

            // errorCode E00010 is handed to the main screen
            try {
                JSONObject jsonObject = new JSONObject(resString);
                if ("E00010".equals(jsonObject.optString("errorCode"))) {
                    MainActivity mainActivity = MainActivity.getInstance();
                    // The handler runs only when a MainActivity instance exists and reports it can
                    // do UI operations; otherwise the error code is ignored here.
                    if (mainActivity != null && mainActivity.canDoUiOperation()) {
                        ErrorCodeHandler.handle(mainActivity);
                    }
                }
            } catch (Exception e) {
            }
        }
        return response;
    }


    /**
     * Combines the Retrofit method name with the chain's hash when the request carries an
     * Invocation tag, e.g. "login[12345]", and falls back to the hash alone otherwise.
     */
    private String requestTag(Chain chain) {
        int resId = chain.hashCode();
        Invocation t = chain.request().tag(Invocation.class);
        if (t != null) {
            return String.format("%s[%d]", t.method().getName(), resId);
        } else {
            return String.valueOf(resId);
        }
    }
}
