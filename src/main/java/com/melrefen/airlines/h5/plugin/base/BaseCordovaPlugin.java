package com.melrefen.airlines.h5.plugin.base;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ReplyTrackingCallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Turns the async H5 call into a Cordova-style execute, wrapping args in CordovaArgs; subclasses
 * override handleExecute and, if needed, initialize.
 */
public class BaseCordovaPlugin extends BasePlugin {

    public static final String LOG_TAG = "cordova_plugin";

    private String mPluginName = getClass().getName();


    /**
     * 参数parse成功后,在execute内部执行
     *
     * @param action          the action to execute.
     * @param cordovaArgs     the exec() arguments.
     * @param callbackContext the callback context used when calling back into JavaScript.
     * @return true if action was valid, false otherwise
     */
    public boolean handleExecute(@NonNull String action, @NonNull CordovaArgs cordovaArgs,
                                 @NonNull CallbackContext callbackContext) throws Exception {
        // By default every action is treated as unknown.
        return false;
    }


    private boolean executeInternal(String action, JSONArray args, CallbackContext callbackContext) {
        new StringBuilder().append(mPluginName)
                .append("插件被执行,action:")
                .append(action)
                .append(",args:")
                .append(args);
        // Without a callback nothing can be reported, so the call is refused before any work.
        if (callbackContext == null) {
            return false;
        }
        if (!canExecute()) {
            callbackContext
                    .error(
                            CordovaResponseUtil
                                    .createRuntimeErrorResponse(
                                            "runtime error, can not execute the method [" + action + "] in " + mPluginName + ", the activity context is null or destroyed"
                                    )
                    );
            return false;
        }
        // Any exception from wrapping the args or from handleExecute is sent to JavaScript as a
        // runtime error response, and the call returns false.
        try {
            CordovaArgs parseCordovaArgs = new CordovaArgs(args);
            // Replies pass through this wrapper, so a false result that left the page unanswered
            // is told apart from one that has already sent its error.
            ReplyTrackingCallbackContext tracked = new ReplyTrackingCallbackContext(callbackContext);
            boolean handled = handleExecute(action, parseCordovaArgs, tracked);
            if (!handled && !tracked.hasReplied()) {
                callbackContext
                        .error(
                                CordovaResponseUtil
                                        .createRuntimeErrorResponse(
                                                "runtime error, the method [" + action + "] is not supported in " + mPluginName
                                        )
                        );
            }
            return handled;
        } catch (Exception e) {
            callbackContext
                    .error(
                            CordovaResponseUtil
                                    .createRuntimeErrorResponse(
                                            "exception occurred during execute the method [" + action + "] in " + mPluginName + ",error msg:" + e
                                    )
                    );
        }
        return false;
    }

    /**
     * Final, so every entry goes through the null and canExecute checks.
     */
    public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return executeInternal(action, args, callbackContext);
    }


    @Override
    public void handleAsyncCall(@NonNull String action, @NonNull JSONArray args,
                                @NonNull CallbackContext callbackContext) throws Exception {

        // The boolean result is dropped; outcomes reach JavaScript only through callbackContext
        // (a false result with no reply gets a runtime error in executeInternal).
        execute(action, args, callbackContext);
    }

    @Override
    public void onCreate(H5Host h5Host) {
        super.onCreate(h5Host);
        // Subclass setup runs only after the base class has handled the host.
        initialize(h5Host);
    }

    public void initialize(H5Host h5Host) {

    }

}
