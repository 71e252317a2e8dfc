/*
 * Sends an HTTP request described by a JSON object and reports the raw response text through a
 * RepoCallback. post() and get() first check that the JSON is present, then build and run an
 * OkHttp request on an io thread. POST wraps "parameters" in an ApiRequest envelope with common
 * fields and sends it as JSON or multipart, while GET only appends "query" entries to the URL.
 * Each call uses a fresh client carrying a CordovaOkhttpInterceptor built from the shared salt and
 * the JSON's "secret". Outcomes go through deliverSucceed and deliverFailed, which share a lock
 * with cancel() and drop anything once canceled; the callback must be set before post() or get(),
 * or nothing is reported.
 */
package com.melrefen.airlines.repo.cordova;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.common.RxTransformers;
import com.melrefen.airlines.helper.AppBuildHelper;
import com.melrefen.airlines.di.AppComponent;
import com.zalnolia.melrefen.data_repo.impl.common.config.ApiConfig;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.base.Cancelable;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.remote_http.RetrofitFactory;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.utils.DeviceIdProvider;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CordovaHttpRepo implements Cancelable {

    /**
     * Salt handed to each CordovaOkhttpInterceptor; the interceptor signs with it unless the path
     * contains "/user/", where the request's secret is used instead.
     */
    private static final String SALT = ApiConfig.SALT;

    /**
     * Volatile because the io-thread subscriber reads it without the lock while cancel() may set
     * it from another thread.
     */
    private volatile boolean mCanceled = false;
    /**
     * Keys read from it: url, query, header, parameters, riskToken, captchaToken, uploadFile,
     * files and secret.
     */
    private JSONObject mRequestJSONObject;
    /**
     * May stay null, in which case every outcome is silently dropped.
     */
    private RepoCallback<String> mRepoCallback;

    public CordovaHttpRepo(JSONObject json) {
        this.mRequestJSONObject = json;
    }

    public void setApiRepoCallback(RepoCallback<String> callback) {
        this.mRepoCallback = callback;
    }

    @Override
    public void cancel() {
        // Uses the same monitor as the deliver methods, so a delivery already running finishes
        // first and none starts after the flag is set.
        synchronized (this) {
            mCanceled = true;
            if (mRepoCallback != null) {
                mRepoCallback.onCanceled();
                mRepoCallback.onCompleted();
            }
        }
    }

    private synchronized void deliverSucceed(String s) {
        // Re-checked under the lock because the subscriber's own checks run without it and a
        // cancel can land in between.
        if (mRepoCallback == null || mCanceled) return;
        mRepoCallback.onSucceed(s);
        mRepoCallback.onCompleted();
    }

    private synchronized void deliverFailed(Throwable e) {
        if (mRepoCallback == null || mCanceled) return;
        mRepoCallback.onFailed(e);
        mRepoCallback.onCompleted();
    }

    public void post() {
        // Without a JSON the failure "0001" is reported synchronously on the caller's thread;
        // otherwise the method returns at once and the outcome arrives later on an io thread.
        if (mRequestJSONObject == null) {
            if (mRepoCallback != null && !mCanceled) {
                mRepoCallback.onFailed(new ApiThrowable("0001", "request is null"));
                mRepoCallback.onCompleted();
            }

            return;
        }

        postRequest();
    }

    public void get() {
        if (mRequestJSONObject == null) {
            if (mRepoCallback != null && !mCanceled) {
                mRepoCallback.onFailed(new ApiThrowable("0001", "request is null"));
                mRepoCallback.onCompleted();
            }

            return;
        }

        getRequest();
    }

    private void postRequest() {
        // The request is built and executed synchronously inside flatMap; an IOException becomes
        // an ApiThrowable error, and any other exception thrown here also reaches onError.
        Observable.just(mRequestJSONObject).flatMap(new Func1<JSONObject, Observable<Response>>() {
            @Override
            public Observable<Response> call(JSONObject jsonObject) {

                final Request request = buildRequest(jsonObject);

                // A new client per call, carrying the signing interceptor; the request's https
                // flag is passed so the factory can configure the client for it.
                final OkHttpClient client = RetrofitFactory.getOkHttpClient(AppContext.getContext(), Arrays.asList((Interceptor) new CordovaOkhttpInterceptor(AppContext.getContext(), SALT, getSecret()))
                        , request.isHttps()
                        , false);

                try {
                    Response response;
                    if (client instanceof OkHttpClient) {
                        response = OkHttp3Instrumentation.newCall((OkHttpClient) client, request).execute();
                    } else {
                        response = client.newCall(request).execute();
                    }
                    return Observable.just(response);
                } catch (IOException e) {
                    return Observable.error(new ApiThrowable(e));
                }
            }
        }).flatMap(RxTransformers.responseToString())
                .subscribeOn(Schedulers.io())
                .retryWhen(RxTransformers.retryStrategy())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Non-ApiThrowable errors are wrapped so the callback always receives an
                        // ApiThrowable.
                        if (mRepoCallback != null && !mCanceled) {
                            if (e instanceof ApiThrowable) {
                                deliverFailed(e);
                            } else {
                                deliverFailed(new ApiThrowable(e));
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        "h5 post response:".concat(String.valueOf(s));
                        if (mRepoCallback == null) return;
                        // A null body string is reported as failure "90001" with an empty message
                        // rather than as success.
                        if (s != null) {
                            if (mRepoCallback != null && !mCanceled) {
                                deliverSucceed(s);
                            }
                        } else {
                            if (mRepoCallback != null && !mCanceled) {
                                deliverFailed(new ApiThrowable("90001", ""));
                            }
                        }
                    }
                });
    }

    private void getRequest() {
        // Unlike postRequest there is no retry and no string conversion in the chain; the Response
        // itself reaches the subscriber, which reads the body.
        Observable.just(mRequestJSONObject).flatMap(new Func1<JSONObject, Observable<Response>>() {
            @Override
            public Observable<Response> call(JSONObject jsonObject) {

                final Request request = buildGetRequest(jsonObject);

                final OkHttpClient client = RetrofitFactory.getOkHttpClient(AppContext.getContext(),
                        Arrays.asList((Interceptor) new CordovaOkhttpInterceptor(AppContext.getContext(), SALT, getSecret())),
                        request.isHttps(),
                        false);

                try {
                    Response response;
                    if (client instanceof OkHttpClient) {
                        response = OkHttp3Instrumentation.newCall((OkHttpClient) client, request).execute();
                    } else {
                        response = client.newCall(request).execute();
                    }
                    return Observable.just(response);
                } catch (IOException e) {
                    return Observable.error(new ApiThrowable(e));
                }
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Response>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mRepoCallback != null && !mCanceled) {
                            if (e instanceof ApiThrowable) {
                                deliverFailed(e);
                            } else {
                                deliverFailed(new ApiThrowable(e));
                            }
                        }
                    }

                    @Override
                    public void onNext(Response response) {
                        // When nobody will receive the result, the body is still closed so the
                        // connection is released.
                        if (mRepoCallback == null || mCanceled) {
                            if (response != null) response.body().close();
                            return;
                        }
                        if (response != null) {
                            try {
                                // Reading the body can fail after headers arrived; that is
                                // reported as "90001" carrying the IO message.
                                String resString = response.body().string();
                                deliverSucceed(resString);
                            } catch (IOException e) {
                                deliverFailed(new ApiThrowable("90001", e.getMessage()));
                            }
                        } else {
                            if (mRepoCallback != null && !mCanceled) {
                                deliverFailed(new ApiThrowable("90001", ""));
                            }
                        }
                    }
                });
    }


    /**
     * Reads the body as text; when it parses as a JSON object whose ApiResponse has a non-null
     * risk code, it becomes an ApiThrowable error, while arrays, primitives and malformed text
     * pass through unchanged as strings.
     */
    private Func1<Response, Observable<String>> needRisk() {
        return new Func1<Response, Observable<String>>() {
            @Override
            public Observable<String> call(Response response) {
                String string = null;
                try {
                    string = response.body().string();
                } catch (IOException e) {
                    return Observable.error(new ApiThrowable(e));
                }
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(string);
                    if (element.isJsonObject()) {
                        ApiResponse res = GsonWrap.fromJson(string, ApiResponse.class);
                        if (res != null && res.getRiskCode() != null) {
                            return Observable.error(new ApiThrowable(res));
                        } else {
                            return Observable.just(string);
                        }
                    } else {
                        return Observable.just(string);
                    }
                } catch (JsonSyntaxException e) {
                    return Observable.just(string);
                }
            }
        };
    }

    private String getSecret() {
        // Defaults to an empty string when the JSON has no "secret".
        return mRequestJSONObject.optString("secret", "");
    }


    private Request buildRequest(JSONObject request) {
        // A malformed or missing url makes HttpUrl.parse return null, and the exception that
        // follows surfaces through onError.
        String url = request.optString("url");
        JSONObject query = request.optJSONObject("query");
        JSONObject headerJsonObject = request.optJSONObject("header");
        JSONObject data = request.optJSONObject("parameters");

        if (query == null) {
            query = new JSONObject();
        }

        if (headerJsonObject == null) {
            headerJsonObject = new JSONObject();
        }

        if (data == null) {
            data = new JSONObject();
        }

        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();

        Iterator<String> keys = query.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            httpUrlBuilder.addQueryParameter(key, query.optString(key));
        }

        HttpUrl newUrl = httpUrlBuilder.build();

        /* Headers */
        Headers header = Headers.of(GsonWrap.fromJsonToken(headerJsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(headerJsonObject) : headerJsonObject.toString(), new TypeToken<Map<String, String>>() {
        }));

        // Envelope whose common part carries caller "AD_H5", the hver from the version info and
        // the build code as a string; data starts null and is replaced below.
        ApiRequest<JSONObject> commonParams = new ApiRequest<JSONObject>(null);
        commonParams.common.caller = "AD_H5";
        commonParams.common.hver = AppComponent.getInstance().getVersionInfo().getHver();
        commonParams.common.abuild = String.valueOf(AppBuildHelper.getBuildCode());

        // has() decides presence: a present key, even with an empty value, is set, while an absent
        // one leaves the envelope's default untouched.
        String riskToken = request.has("riskToken") ? request.optString("riskToken") : null;
        if (riskToken != null) {
            commonParams.setRiskToken(riskToken);
        }

        final String captchaToken = request.has("captchaToken") ? request.optString("captchaToken") : null;
        if (captchaToken != null) {
            commonParams.setCaptchaToken(captchaToken);
        }

        // The device id is added only for URLs containing the GDPRAdd path.
        if (url != null && url.contains("v1/common/member/GDPRAdd")) {
            commonParams.setDeviceId(DeviceIdProvider.getDeviceId());
        }

        final JSONObject commonJsonObject = commonParams.toJSONObject();
        // The envelope's own "data" is dropped and replaced with the "parameters" object, giving a
        // body shaped like {"common":{...},"data":{...}}, which is the shape the interceptor
        // expects when signing.
        commonJsonObject.remove("data");

        try {
            commonJsonObject.putOpt("data", data);
        } catch (JSONException ignore) {
        }

        final JSONObject requestJsonObject = commonJsonObject;

        final String bodyString;

        if (requestJsonObject instanceof JSONObject) {
            bodyString = NBSJSONObjectInstrumentation.toString(requestJsonObject);
        } else {
            bodyString = requestJsonObject.toString();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(newUrl).headers(header);
        // With "uploadFile" true the envelope travels as the "body" part of a multipart form
        // alongside the files; otherwise it is the whole JSON body.
        builder.post(request.optBoolean("uploadFile") ?
                makeMultipartBodyBuilder(request, bodyString).build() :
                RequestBody.create(MediaType.parse("application/json"), bodyString)
        );
        return builder.build();
    }

    /**
     * GET sends no headers from the JSON, no envelope and no body; "query" is optional here,
     * unlike POST, which substitutes an empty object.
     */
    private Request buildGetRequest(JSONObject request) {
        String url = request.optString("url");
        JSONObject query = request.optJSONObject("query");

        HttpUrl.Builder httpUrlBuilder;
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (query != null) {
            httpUrlBuilder = httpUrl.newBuilder();
            Iterator<String> keys = query.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                httpUrlBuilder.addQueryParameter(key, query.optString(key));
            }
            httpUrl = httpUrlBuilder.build();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(httpUrl);
        builder.get();
        return builder.build();
    }

    private MultipartBody.Builder makeMultipartBodyBuilder(JSONObject request, String bodyString) {
        final MultipartBody.Builder mbb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The JSON part is named "body" with file name body.json; the interceptor locates it by
        // that form-data name to sign it and rewrite it.
        if (!TextUtils.isEmpty(bodyString)) {
            mbb.addPart(MultipartBody.Part.createFormData("body",
                    "body.json",
                    RequestBody.create(MediaType.parse("application/json"), bodyString)
            ));
        }

        // Entries with an empty filePath or a path that does not exist are skipped silently, so
        // the form may end up holding only the body part.
        JSONArray jsonArray = request.optJSONArray("files");
        if (jsonArray != null) {
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject fileJSON = jsonArray.optJSONObject(i);
                String name = fileJSON.optString("name");
                String fileName = fileJSON.optString("fileName");
                String filePath = fileJSON.optString("filePath");
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    continue;
                }

                // Every file is sent as image/jpeg whatever its extension, under the entry's
                // "name" field.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // 如果Json里面没有文件名，就用本地文件名
                mbb.addPart(MultipartBody.Part.createFormData(
                        name,
                        TextUtils.isEmpty(fileName) ? file.getName() : fileName, requestBody)
                );
            }
        }
        return mbb;
    }
}
