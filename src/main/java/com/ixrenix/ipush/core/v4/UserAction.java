/*
 * Contract for user commands held in PushRegistry: getType is the lookup key, execute or
 * executeWithListener starts the command, and onCommand and onResult carry its outcome back.
 */
package com.ixrenix.ipush.core.v4;

import android.content.Context;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.http.response.CommonResponse;

public interface UserAction<T> {
    int getType();
    void executeWithListener(Context context, T data, IPushUserActionListener pushUserActionListener)throws Exception;

    void execute(Context context, T data) throws Exception;

    void onCommand(Context context,String command,String extra,String reason) throws Exception;

    void onResult(Context context, String url, String msg, CommonResponse response) throws Exception;

}
