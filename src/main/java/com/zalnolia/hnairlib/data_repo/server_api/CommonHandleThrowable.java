/*
 * Turns any throwable into an ApiThrowable that carries a message for the user. The branches are
 * tried in a fixed order: an existing ApiThrowable is kept, network and TLS errors get the
 * connect-error text, a Retrofit HTTP error gets a 404 or general text, and a filter exception
 * keeps its own message. For the RxJava adapter's HTTP error, the server's error fields are read
 * from the error body. Anything left is wrapped as it is, and a final check swaps an unsuitable
 * message for the general data-error text.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class CommonHandleThrowable {
    public static ApiThrowable handleThrowable(Throwable e) {
        ApiThrowable throwable = null;
        // An ApiThrowable that is passed in is still subject to the final message check.
        if (e instanceof ApiThrowable) {
            throwable = (ApiThrowable) e;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SSLException || e instanceof SocketTimeoutException) {
            throwable = new ApiThrowable(e, "CLIENT_NETWORK_DENIED", "ET_NETWORK_DENIED", AppContext.getInstance().getApplicationContext().getString(R.string.melrefen_common__connect_error));
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            int code = exception.code();
            // Only status 404 gets its own text; every other status, such as 500, gets the general
            // connect-error text.
            if (code == 404) {
                throwable = new ApiThrowable(e, "CLIENT_NETWORK_DENIED", "ET_NETWORK_DENIED", AppContext.getInstance().getApplicationContext().getString(R.string.melrefen_common__connect_404));
            } else {
                throwable = new ApiThrowable(e, "CLIENT_NETWORK_DENIED", "ET_NETWORK_DENIED", AppContext.getInstance().getApplicationContext().getString(R.string.melrefen_common__connect_error));
            }
        } else if (e instanceof ApiFilterException) {
            String message;
            if (!TextUtils.isEmpty(e.getMessage())) {
                message = e.getMessage();
            } else {
                message = AppContext.getInstance().getApplicationContext().getString(R.string.melrefen_common__connect_data_error);
            }
            // This branch returns at once and skips the final message check, so its message is
            // kept even without a Chinese character.
            return new ApiThrowable(e, "CLIENT_NETWORK_DENIED", "ET_NETWORK_DENIED", message);
        }
        // This runs only when no earlier branch set a result; this HttpException class is not the
        // retrofit2 one tested above.
        if (throwable == null && e instanceof retrofit2.adapter.rxjava.HttpException) {
            retrofit2.adapter.rxjava.HttpException exception = (retrofit2.adapter.rxjava.HttpException) e;
            try {
                Response<?> response = exception.response();
                ResponseBody responseBody = response.errorBody();
                if (responseBody != null) {
                    String json = responseBody.string();
                    ApiResponse<?> apiResponse = (ApiResponse<?>) GsonWrap.fromJsonTypeWithOptions(json, new TypeToken<ApiResponse<?>>() {
                    }.getType(), true);
                    // The server's own error code, type and message replace the generic ones.
                    throwable = new ApiThrowable(e.getMessage(), e, apiResponse.getErrorCode(), apiResponse.getErrorType(), apiResponse.getErrorMessage());
                }
            } catch (Exception e1) {
                // Any failure while reading or parsing the body is dropped, which leaves the
                // result null so the wrap below applies.
                String message = e1.getMessage();
            }
        }
        if (throwable == null) {
            // Fallback: the raw throwable is wrapped as it is.
            throwable = new ApiThrowable(e);

        }
        // The error message is used, or the throwable's message when it is null.
        String errorMessage = throwable.getErrorMessage();
        if (errorMessage == null) {
            errorMessage = throwable.getMessage();
        }
        // A message is kept only if it has a character in the CJK range of the pattern and does
        // not contain both "Exception" and "java". For example, "网络超时" is kept, "timeout" is
        // replaced, and "java.lang.IllegalStateException: 错误" is replaced.
        if (errorMessage != null && (!errorMessage.contains("Exception") || !errorMessage.contains("java")) && Pattern.compile("[\u4e00-\u9fa5]").matcher(errorMessage).find()) {
            return throwable;
        } else {
            return new ApiThrowable(e, "CLIENT_NETWORK_DENIED", "ET_NETWORK_DENIED", AppContext.getInstance().getApplicationContext().getString(R.string.melrefen_common__connect_data_error));
        }
    }
}
