/*
 * Lets H5 pages send GET and POST requests through a native OkHttpClient obtained from Hilt, and
 * passes the outcome back to the page. initialize looks up the client through
 * HttpPluginEntryPoint, and handleExecute rejects every call until that lookup has succeeded. Each
 * request then gets a new H5HttpProxy, with the first argument parsed as a JSON object and an
 * ApiRepoCallback tied to the activity and the CallbackContext. ApiRepoCallback turns failures
 * into an error response and can open the version-update screen for one server error code.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.melrefen.airlines.api.H5OkHttpClient;
import com.melrefen.airlines.data.common.CommonHandleThrowable;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.internal.H5HttpProxy;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.ui.version.VersionIsNeedUpdateActivity;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.util.ActivityUtil;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import okhttp3.OkHttpClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

public class HttpPlugin extends BaseCordovaPlugin {
    private static final String ACTION_DO_GET = "doGet";
    private static final String ACTION_DO_POST = "doPost";

    /**
     * Assigned only in initialize; stays null if the Hilt lookup throws.
     */
    private OkHttpClient h5OkHttpClient;
    /**
     * Set to true only after the client has been assigned.
     */
    private boolean isInitialized = false;

    /**
     * Called from ApiRepoCallback.onFailed; returns true only when the update screen was actually
     * started.
     */
    public static boolean showUpdateIfNeeded(final Context context, final Throwable throwable) {
        return checkVersionUpdate(context, throwable);
    }

    /**
     * All three must hold: the context is an Activity, the throwable is an ApiThrowable carrying
     * this error code, and the activity is still alive. Otherwise it returns false.
     */
    private static boolean checkVersionUpdate(final Context context, final Throwable throwable) {
        if (context instanceof Activity && throwable instanceof ApiThrowable) {
            Activity activity = (Activity) context;
            if ("E00010".equals(((ApiThrowable) throwable).getErrorCode())) {
                if (ActivityUtil.isActivityAlive(activity)) {
                    VersionIsNeedUpdateActivity.fetchUpdate(activity, true, true);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void initialize(H5Host h5Host) {
        super.initialize(h5Host);
        try {
            // The lookup uses the application context because the entry point is installed in
            // SingletonComponent. If it throws, isInitialized stays false and every later call is
            // rejected.
            HttpPluginEntryPoint entryPoint = EntryPointAccessors.fromApplication(
                h5Host.getContext().getApplicationContext(),
                HttpPluginEntryPoint.class
            );
            h5OkHttpClient = entryPoint.h5OkHttpClient();
            isInitialized = true;
        } catch (Exception e) {
        }
    }

    @Override
    public boolean canExecute() {
        return true; // 允许调用,在 handleExecute 中做最终保护
    }

    /**
     * Both checks are needed, because the entry point could return a null client even after the
     * flag is set.
     */
    private boolean ensureInitialized() {
        if (!isInitialized) return false;
        if (h5OkHttpClient == null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleExecute(@NonNull String action,
                                 @NonNull CordovaArgs args,
                                 @NonNull CallbackContext callbackContext) {
        // 安全校验:拒绝未初始化完成的插件调用
        if (!ensureInitialized()) {
            CallbackContext fc = callbackContext;
            fc.error(CordovaResponseUtil.createErrorResponse(
                       "HttpPlugin not initialized properly"));
            return false;
        }
        try {
            // Returning true means the request is in flight; the page gets its answer later
            // through ApiRepoCallback, not from this return value.
            if (ACTION_DO_POST.equals(action)) {
                String urlParams = args.getString(0);
                JSONObject jsonObject = new JSONObject(urlParams);
                // A new proxy is built per request, but all proxies share the one injected client.
                H5HttpProxy httpProxy = new H5HttpProxy(h5OkHttpClient);
                httpProxy.callPostRequest(jsonObject, new ApiRepoCallback(getActivity(), callbackContext));
                return true;
            } else if (ACTION_DO_GET.equals(action)) {
                String urlParams = args.getString(0);
                JSONObject jsonObject = new JSONObject(urlParams);
                H5HttpProxy httpProxy = new H5HttpProxy(h5OkHttpClient);
                httpProxy.callGetRequest(jsonObject, new ApiRepoCallback(getActivity(), callbackContext));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Reached, for example, when the first argument is missing or is not valid JSON; the
            // page then gets an error response at once.
            String error = CordovaResponseUtil.createErrorResponse(
                    "error, exception occurred:" + e.getMessage());
            "回调给H5的请求结果(异常):".concat(error);
            CallbackContext fc = callbackContext;
            fc.error(error);
            return false;
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface HttpPluginEntryPoint {
        /**
         * The qualifier selects this specific OkHttpClient binding rather than any other client in
         * the graph.
         */
        @H5OkHttpClient
        OkHttpClient h5OkHttpClient();
    }

    /**
     * Adapts repository callbacks to the Cordova callback; only onFailed and onSucceed send a
     * reply.
     */
    public static class ApiRepoCallback implements RepoCallback<Object> {
        private CallbackContext mCallback;
        private Context context;

        public ApiRepoCallback(final Context context, final CallbackContext callbackContext) {
            this.context = context;
            this.mCallback = callbackContext;
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onCanceled() {
        }

        @Override
        public void onFailed(@NonNull Throwable throwable) {
            if (mCallback != null) {
                // The converted throwable supplies the message, while the update check below
                // receives the original throwable, so the ApiThrowable test runs on the
                // unconverted value.
                Throwable convertThrowable = CommonHandleThrowable.convertThrowable(throwable);
                String error = CordovaResponseUtil.createResponse(
                        false,
                        "90001",
                        ApiUtil.getThrowableMsg(convertThrowable),
                        null);
                "回调给H5的请求结果(异常):".concat(error);
                mCallback.error(error);
            }
            // Runs even when mCallback is null.
            HttpPlugin.showUpdateIfNeeded(context, throwable);
        }

        @Override
        public void onSucceed(@NonNull Object data) {
            if (mCallback != null) {
                // data is sent as its String.valueOf form, without the standard response wrapper
                // used for errors.
                String success = String.valueOf(data);
                mCallback.success(success);
            }
        }

        @Override
        public void onCompleted() {
        }
    }
}
