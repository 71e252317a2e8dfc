/*
 * Base plugin that receives asynchronous calls from the page and passes them to handleExecute,
 * which subclasses override. Before dispatch, executeInternal checks for a callback and a usable
 * activity. It wraps the callback to track replies, and turns an unhandled action or a thrown
 * exception into a runtime-error reply. The initialize hook runs from onCreate for one-time setup.
 */
package com.zalnolia.melrefen.cordova.plugin.base;

import com.melrefen.airlines.h5.host.PluginHost;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ReplyTrackingCallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * <p>
 * H5插件基类，需要按照插件的使用标准实现。
 * </p>
 */
public class BaseCordovaPlugin extends BasePlugin {

    public final static String LOG_TAG = "cordova_plugin";

    /**
     * Set once to the runtime class name and used only to say which plugin failed in error
     * messages.
     */
    private String mPluginName;

    public BaseCordovaPlugin() {
        mPluginName = getClass().getName();
    }

    @Override
    public void onCreate(PluginHost pluginHost) {
        super.onCreate(pluginHost);
        // Runs the initialize hook after the base onCreate, so subclasses do setup in initialize
        // rather than overriding onCreate.
        initialize(pluginHost);
    }

    /**
     * 初始化插件。
     *
     * @param pluginHost 插件宿主
     */
    public void initialize(PluginHost pluginHost) {

    }

    @Override
    protected void handleAsyncCall(String action, JSONArray args, CallbackContext callbackContext) throws Exception {
        // The boolean from execute is dropped; the page learns the outcome only through the
        // callback.
        execute(action, args, callbackContext);
    }

    /**
     * 执行JS脚本传递过来的命令。
     */
    public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return executeInternal(action, args, callbackContext);
    }

    /**
     * 解析命令信息并找到对应的命令。
     */
    private boolean executeInternal(String action, final JSONArray args, final CallbackContext callback) {
        // With no callback there is no way to answer the page, so the call is simply refused.
        if (callback == null) {
            return false;
        }
        // Refuses to dispatch when canExecute reports false, which the message ties to a missing
        // or destroyed activity.
        if (!canExecute()) {
            String errorMsg = "runtime error, can not execute the method ["
                    + action + "] in " + mPluginName + ", the activity context is null or destroyed";
            callback.error(CordovaResponseUtil.createRuntimeErrorResponse(errorMsg));
            return false;
        }
        try {
            // Replies pass through this wrapper, so a false result that left the page unanswered
            // is told apart from one that has already sent its error.
            ReplyTrackingCallbackContext tracked = new ReplyTrackingCallbackContext(callback);
            // The raw JSONArray is wrapped in CordovaArgs, and the handler gets the tracking
            // wrapper instead of the raw callback.
            boolean handled = handleExecute(action, new CordovaArgs(args), tracked);
            if (!handled && !tracked.hasReplied()) {
                String errorMsg = "runtime error, the method ["
                        + action + "] is not supported in " + mPluginName;
                // This error goes to the original callback, since the handler has sent nothing
                // through the wrapper.
                callback.error(CordovaResponseUtil.createRuntimeErrorResponse(errorMsg));
            }
            return handled;
        } catch (Exception e) {
            String errorMsg = "exception occurred during execute "
                    + "the method ["
                    + action + "] in " + mPluginName + "," + "error msg:" + e;
            callback.error(CordovaResponseUtil.createRuntimeErrorResponse(errorMsg));
            return false;
        }
    }

    /**
     * 具体执行方法。
     */
    protected boolean handleExecute(String action, CordovaArgs args, CallbackContext callback) throws Exception {
        // The default handles nothing, so a subclass that does not override it answers every
        // action as unsupported.
        return false;
    }

}
