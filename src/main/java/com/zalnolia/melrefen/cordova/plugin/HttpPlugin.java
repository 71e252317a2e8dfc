/*
 * Lets the page send GET and POST requests through native networking. handleExecute reads the
 * request description as JSON from the first argument, hands it to a CordovaHttpRepo and attaches
 * an ApiRepoCallback that holds the page's CallbackContext. The call returns true at once and the
 * page is answered later. ApiRepoCallback passes successful bodies through unchanged and turns
 * failures into an error response with a code and message.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.text.TextUtils;

import com.melrefen.airlines.repo.cordova.CordovaHttpRepo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.utils.NetworkUtil;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

public class HttpPlugin extends BaseCordovaPlugin {

    private static final String ACTION_DO_GET = "doGet";
    private static final String ACTION_DO_POST = "doPost";

    @Override
    protected boolean handleExecute(String action, CordovaArgs args, CallbackContext callbackContext) {
        "h5传递过来的参数:".concat(String.valueOf(args));
        try {
            if (ACTION_DO_POST.equals(action)) {
                // 组装参数
                String jsonObjStr = args.getString(0);
                JSONObject jsonInfo = new JSONObject(jsonObjStr);
                CordovaHttpRepo cordovaHttpRepo = new CordovaHttpRepo(jsonInfo);
                // The callback is attached before post() or get() starts the request, so the
                // outcome can be routed back to this page call.
                ApiRepoCallback repoCallback = new ApiRepoCallback(callbackContext);
                cordovaHttpRepo.setApiRepoCallback(repoCallback);
                cordovaHttpRepo.post();
                return true;
            } else if (ACTION_DO_GET.equals(action)) {
                // 组装参数
                String jsonObjStr = args.getString(0);
                JSONObject jsonInfo = new JSONObject(jsonObjStr);
                CordovaHttpRepo cordovaHttpRepo = new CordovaHttpRepo(jsonInfo);
                ApiRepoCallback repoCallback = new ApiRepoCallback(callbackContext);
                cordovaHttpRepo.setApiRepoCallback(repoCallback);
                cordovaHttpRepo.get();
                return true;
            }
        } catch (Exception e) {
            // Malformed or missing JSON in the first argument ends up here, and the page gets an
            // error response built from the exception message.
            String exceptionStr = CordovaResponseUtil.createErrorResponse("error, exception occurred:" + e.getMessage());
            "回调给H5的请求结果(异常):".concat(String.valueOf(exceptionStr));
            callbackContext.error(exceptionStr);
        }
        return false;
    }

    @Override
    public boolean canExecute() {
        return true;
    }

    private static class ApiRepoCallback implements RepoCallback<String> {
        private CallbackContext callbackContext;

        public ApiRepoCallback(CallbackContext callbackContext) {
            this.callbackContext = callbackContext;
        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onSucceed(String data) {
            GsonWrap.toMap(data, false);
            if (callbackContext != null) {
                // The response body goes to the page as the raw string it arrived in.
                callbackContext.success(data);
            }
        }

        @Override
        public void onFailed(Throwable throwable) {
            if (callbackContext != null) {
                String errorMsg = "";//错误提示信息
                String errorCode = "";//错误码

                // For an ApiThrowable the server's message is preferred, falling back to the
                // exception message when it is null. Other throwables supply only a message, and a
                // null throwable gives "error".
                if (throwable instanceof ApiThrowable) {
                    errorMsg = ((ApiThrowable) throwable).getErrorMessage();
                    if (errorMsg == null) {
                        errorMsg = throwable.getMessage();
                    }
                    errorCode = ((ApiThrowable) throwable).getErrorCode();
                } else if (throwable != null) {
                    errorMsg = throwable.getMessage();
                } else {
                    errorMsg = "error";
                }

                // Blank values get defaults. For example, an IOException with a null message ends
                // with code 90001 and the default message.
                if (TextUtils.isEmpty(errorCode)) {
                    errorCode = "90001";
                }
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "请求出现错误，请稍后再试";
                }
                String failReason = CordovaResponseUtil.createResponse(false, errorCode, errorMsg, null);
                // The whole response is replaced by the generic connection-error text when the
                // device is offline or the ApiThrowable's own code is 90001. A non-API failure
                // that only defaulted to 90001 above keeps its response unless the device is
                // offline.
                if (!NetworkUtil.isConnected(AppContext.get().getApplicationContext())
                        || (throwable instanceof ApiThrowable && "90001".equals(((ApiThrowable) throwable).getErrorCode()))) {
                    failReason = CordovaResponseUtil.createErrorResponse(AppContext.get().getApplicationContext().getString(R.string.melrefen_common__connect_error));
                }
                "回调给H5的请求结果(异常):".concat(String.valueOf(failReason));
                callbackContext.error(failReason);
            }
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onCanceled() {

        }
    }

}
