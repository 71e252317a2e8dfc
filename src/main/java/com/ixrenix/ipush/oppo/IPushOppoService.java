/*
 * Receives the Heytap push SDK's asynchronous callbacks and passes registration results to the
 * shared IPushManuHandler. A successful register hands the id to confirmManuId. A failed register,
 * or an SDK error, becomes an IPushManuException whose message joins the code and text with a
 * space. The notification-status callback is only logged, and the remaining callbacks do nothing.
 * Every forwarding path catches its own exceptions and logs them, so a failure inside the handler
 * is never thrown back into the SDK.
 */
package com.ixrenix.ipush.oppo;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.ixrenix.ipush.core.IPushManuHandler;
import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;
import com.ixrenix.ipush.manu.IPushManuException;

public class IPushOppoService implements ICallBackResultService {

    /**
     * The class's simple name, used as both the log tag and the channel-log source.
     */
    private static final String TAG= IPushOppoService.class.getSimpleName();

    @Override
    public void onRegister(int code, String registerId, String packageName, String miniPackageName) {
        try {
            // Code 0 means success, and registerId is then passed to confirmManuId.
            if (code == 0) {
                //注册成功
                IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog(TAG, IPush4LogAction.REG, "oppo get id succeed: " + registerId));
                IPushManuHandler.getInstance().confirmManuId(registerId);
            } else {
                IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog(TAG, IPush4LogAction.REG, "oppo error code is " + code + " msg is :" + registerId));
                // The error text is "<code> <registerId>", with a null registerId written as empty. For example,
                // code 14 with null registerId gives "14 ".
                IPushManuHandler.getInstance().onError(new IPushManuException(new Exception(new StringBuilder().append(code).append(" ").append(registerId == null ? "" : registerId).toString())));
            }
        } catch (Exception e) {
            IPushTracer.se(TAG, "oppo onregister exception\n" + e.getMessage());
        }
    }

    @Override
    public void onUnRegister(int code, String packageName, String miniPackageName) {

    }

    @Override
    public void onGetPushStatus(int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        // Status counts as normal only when both the code and the status are 0. Either way the
        // result is only logged.
        if (code == 0 && status == 0) {
            IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog(TAG, IPush4LogAction.COMMON, "oppo 通知状态正常 code: " + code + " status: " + status));
        } else {
            IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog(TAG, IPush4LogAction.COMMON, "oppo 通知状态错误 code: " + code + " status: " + status));
        }
    }

    @Override
    public void onError(int code, String msg, String location, String packageName) {
        try {
            IPushTracer.d(TAG, IPush4LogHandler.makeChannelLog(TAG, IPush4LogAction.REG, "oppo error code is " + code + " msg is :" + msg));
            // Builds the same "<code> <msg>" text as a failed register. For example, code 3 with a
            // null msg gives "3 ".
            IPushManuHandler.getInstance().onError(new IPushManuException(new Exception(new StringBuilder().append(code).append(" ").append(msg == null ? "" : msg).toString())));
        } catch (Exception e) {
            IPushTracer.se(TAG, "oppo register onerror exp\n" + e.getMessage());
        }
    }

    @Override
    public void onSetPushTime(int code, String info) {

    }
}
