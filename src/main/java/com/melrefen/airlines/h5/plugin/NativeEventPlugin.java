/*
 * Lets web pages subscribe to native events and pushes those events back to them as plugin
 * results. A listenEvent call carries JSON naming register or unregister plus a list of events (or
 * a legacy status field). Each name is mapped to the caller's callback in mEventCallbackMap, and
 * the matching native hook is switched on or off. The hooks are a back-press callback handed to
 * the host and one shared OnVisibleListenerImpl whose two slots feed the visible and invisible
 * events. When a hook fires, it builds an EventInfo success response and sends it through
 * dispatchEvent to each callback stored under that name or under _EVENT_ALL; handleMsgSwitch opens
 * the notification settings instead.
 */
package com.melrefen.airlines.h5.plugin;

import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.bean.BeanEntity;
import com.zalnolia.hnairlib.util.CollectionUtil;
import com.zalnolia.hnairlib.util.NotificationsUtils;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

/**
 * Web模块与原生模块的事件处理
 * 完成web监听原生事件的功能，原生发消息给web
 */
public class NativeEventPlugin extends BaseCordovaPlugin {

    /**
     * Action for subscribe and unsubscribe requests; handleMsgSwitch is the only other action
     * handled.
     */
    private static final String ACTION_LISTEN_EVENT = "listenEvent";
    /**
     * Catch-all key: a callback stored under it receives every dispatched event.
     */
    private static final String ALL_EVENT = "_EVENT_ALL";
    private static final String HANDLE_MSG_SWITCH = "handleMsgSwitch";

    /**
     * Single composite listener handed to the host; the visible and invisible registrations only
     * fill or clear its slots, so both events share one host registration.
     */
    private OnVisibleListenerImpl mOnVisibleListener = new OnVisibleListenerImpl();
    /**
     * Event name to callback. One callback can sit under several names, and registering a name
     * again replaces its previous callback.
     */
    private Map<String, CallbackContext> mEventCallbackMap = new HashMap<>();

    /**
     * Payload sent to the web side; business is optional extra data and stays null for every event
     * built in this class.
     */
    public static class EventInfo<B> extends BeanEntity {
        public static final String EVENT_ON_BACK_PRESSED = "onBackPressed";
        public static final String EVENT_ON_KEYBOARD_DISMISS = "onKeyboardDismiss";
        public static final String EVENT_ON_KEYBOARD_SHOW = "onKeyboardShow";
        public static final String EVENT_ON_WEBVIEW_VISIBLE = "onWebViewVisible";
        public static final String EVENT_ON_WEBVIEW_INVISIBLE = "onWebViewInvisible";

        @Deprecated
        public String status;
        public String event;

        public B business;

        /**
         * The deprecated status field is set to the same value as event.
         */
        public EventInfo(String event) {
            this.status = event;
            this.event = event;
        }

        public EventInfo(String event, B business) {
            this(event);
            this.business = business;
        }
    }

    /**
     * Enables the callback and hands it to the host; unregisterOnBackPressedEvent undoes both
     * steps by disabling it and clearing the host's reference.
     */
    private void registerOnBackPressedEvent() {
        onBackPressedCallback.setEnabled(true);
        getH5Host().setOnBackPressedCallback(onBackPressedCallback);
    }

    private void unregisterOnBackPressedEvent() {
        onBackPressedCallback.setEnabled(false);
        getH5Host().setOnBackPressedCallback(null);
    }

    /**
     * Created disabled, so it does nothing until a register request enables it.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Dispatched under onBackPressed, so it reaches a callback stored under that name or
            // under _EVENT_ALL.
            EventInfo eventInfo = new EventInfo<>(EventInfo.EVENT_ON_BACK_PRESSED);
            String responseData = CordovaResponseUtil.createSucceedResponse(eventInfo);
            dispatchEvent(NativeEventPlugin.this, eventInfo.event, responseData);
        }
    };

    private void registerOnKeyboardShowEvent() {
        //该功能暂不支持
        if (getActivity() instanceof BaseAppActivity) {
        }
    }

    private void unregisterOnKeyboardShowEvent() {
        if (getActivity() instanceof BaseAppActivity) {
        }
    }

    private void registerOnKeyboardDismissEvent() {
        if (getActivity() instanceof BaseAppActivity) {
        }
    }


    private void registerOnWebViewVisibleEvent() {
        // Fills only the visible slot; the invisible slot keeps whatever it held, and the same
        // composite is then installed on the host.
        OnVisibleListenerImpl.setOnVisibleListener2(mOnVisibleListener, new H5Host.OnVisibleListener() {
            @Override
            public void onVisible() {
                EventInfo eventInfo = new EventInfo<>(EventInfo.EVENT_ON_WEBVIEW_VISIBLE);
                String responseData = CordovaResponseUtil.createSucceedResponse(eventInfo);
                dispatchEvent(NativeEventPlugin.this, eventInfo.event, responseData);
            }

            @Override
            public void onInVisible() {
            }
        });
        // Reinstalled on every register and unregister call; the host holds this one object, and
        // its filled slots decide which events go out.
        getH5Host().setOnVisibleListener(mOnVisibleListener);
    }

    private void unregisterOnWebViewVisibleEvent() {
        // Clearing the slot makes onVisible do nothing while the composite stays installed on the
        // host.
        OnVisibleListenerImpl.setOnVisibleListener2(mOnVisibleListener, null);
        getH5Host().setOnVisibleListener(mOnVisibleListener);
    }

    private void registerOnWebViewInvisibleEvent() {
        // Mirror of the visible registration that fills only the invisible slot.
        OnVisibleListenerImpl.setOnInVisibleListener(mOnVisibleListener, new H5Host.OnVisibleListener() {
            @Override
            public void onVisible() {
            }

            @Override
            public void onInVisible() {
                EventInfo eventInfo = new EventInfo<>(EventInfo.EVENT_ON_WEBVIEW_INVISIBLE);
                String responseData = CordovaResponseUtil.createSucceedResponse(eventInfo);
                dispatchEvent(NativeEventPlugin.this, eventInfo.event, responseData);
            }
        });
        getH5Host().setOnVisibleListener(mOnVisibleListener);
    }

    private void unregisterOnWebViewInvisibleEvent() {
        OnVisibleListenerImpl.setOnInVisibleListener(mOnVisibleListener, null);
        getH5Host().setOnVisibleListener(mOnVisibleListener);
    }

    /**
     * Stores the same callback under every name in the list; an empty or null list stores nothing.
     * A null name becomes a HashMap key, which handleEvent later skips.
     */
    private void registerEvent(List<String> eventStrings, CallbackContext callbackContext) {
        if (!CollectionUtil.isEmpty(eventStrings)) {
            for (String item : eventStrings) {
                mEventCallbackMap.put(item, callbackContext);
            }
        }
    }

    /**
     * Removes only map entries; switching native hooks off is done separately in handleExecute.
     */
    private void unregisterEvent(List<String> eventStrings) {
        if (!CollectionUtil.isEmpty(eventStrings)) {
            for (String item : eventStrings) {
                mEventCallbackMap.remove(item);
            }
        }
    }

    /**
     * Static entry used by the hook callbacks; it returns true when at least one stored callback
     * received the message.
     */
    public static boolean dispatchEvent(NativeEventPlugin nativeEventPlugin, String event, String eventMessage) {
        return nativeEventPlugin.handleEvent(event, eventMessage);
    }

    private boolean handleEvent(String event, String eventMessage) {
        // An event is delivered if a callback is stored under that exact name, or if a catch-all
        // callback is stored under "_EVENT_ALL".
        if (mEventCallbackMap.containsKey(event) || mEventCallbackMap.containsKey(ALL_EVENT)) {
            boolean handle = false;
            Set<String> keys = mEventCallbackMap.keySet();
            if (CollectionUtil.isEmpty(keys)) {
                return false;
            }
            // Both an exact match and the catch-all fire. Example: with A under onBackPressed and
            // B under _EVENT_ALL, dispatching onBackPressed sends the message to A and to B and
            // returns true; if A and B are the same callback, it receives the message twice. Null
            // or empty keys are skipped.
            for (String item : keys) {
                if (!TextUtils.isEmpty(item) && (item.equals(event) || item.equals(ALL_EVENT))) {
                    CallbackContext callbackContext = mEventCallbackMap.get(item);
                    // A null stored callback is skipped and does not count as handled.
                    if (callbackContext == null) {
                        continue;
                    }
                    callbackContext.sendPluginResult(eventMessage);
                    handle = true;
                }

            }
            return handle;
        }
        return false;
    }

    /**
     * Joins the RxBus for this instance's lifetime; onDestroy leaves it again, so each initialize
     * needs a matching onDestroy.
     */
    @Override public void initialize(H5Host h5Host) {
        super.initialize(h5Host);
        RxBus.get().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * listenEvent and handleMsgSwitch return true; handleMsgSwitch posts its work. Any
     * exception, including bad JSON in args[0], sends a runtime error and returns false.
     */
    @Override public boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args, @NonNull CallbackContext callbackContext) {
        try {
            if (ACTION_LISTEN_EVENT.equals(action)) {
                // args[0] is a JSON string such as
                // {"action":"register","events":["onBackPressed"]}.
                ActionInfo actionInfo = GsonWrap.fromJson(args.getString(0), ActionInfo.class);
                if (ActionInfo.ACTION_REGISTER.equals(actionInfo.action)) {
                    List<String> strings = new ArrayList<>();
                    // Without an events list, the legacy status value, which may be null, becomes
                    // the first name in the list.
                    if (CollectionUtil.isEmpty(actionInfo.events)) {
                        strings.add(actionInfo.status);
                    } else {
                        strings = actionInfo.events;
                    }
                    // With an events list, each known name switches its native hook on; unknown
                    // names are only stored as keys, and onKeyboardShow switches nothing on.
                    if (!CollectionUtil.isEmpty(actionInfo.events)) {
                        strings = actionInfo.events;
                        for (String item : strings) {
                            if (item == null) {
                                continue;
                            }
                            if (EventInfo.EVENT_ON_BACK_PRESSED.equals(item)) {
                                registerOnBackPressedEvent();
                            } else if (EventInfo.EVENT_ON_KEYBOARD_DISMISS.equals(item)) {
                                registerOnKeyboardDismissEvent();
                            } else if (EventInfo.EVENT_ON_KEYBOARD_SHOW.equals(item)) {
                                //该功能暂不支持
                            } else if (EventInfo.EVENT_ON_WEBVIEW_VISIBLE.equals(item)) {
                                registerOnWebViewVisibleEvent();
                            } else if (EventInfo.EVENT_ON_WEBVIEW_INVISIBLE.equals(item)) {
                                registerOnWebViewInvisibleEvent();
                            }
                        }
                    } else {
                        // Without an events list, status onBackPressed subscribes only to back
                        // presses, and any other status, or none, subscribes to everything.
                        // Example: {"action":"register"} yields the names [null, _EVENT_ALL] and
                        // turns on the back, visible and invisible hooks.
                        if (EventInfo.EVENT_ON_BACK_PRESSED.equals(actionInfo.status)) {
                            strings.add(actionInfo.status);
                            registerOnBackPressedEvent();
                        } else {
                            strings.add(ALL_EVENT);
                            registerOnBackPressedEvent();
                            registerOnKeyboardDismissEvent();
                            registerOnWebViewVisibleEvent();
                            registerOnWebViewInvisibleEvent();
                        }
                    }
                    // The callback given with this request becomes the receiver for every name in
                    // the list.
                    registerEvent(strings, callbackContext);
                } else if (ActionInfo.ACTION_UNREGISTER.equals(actionInfo.action)) {
                    List<String> strings = new ArrayList<>();
                    if (CollectionUtil.isEmpty(actionInfo.events)) {
                        strings.add(actionInfo.status);
                    } else {
                        strings = actionInfo.events;
                    }

                    if (!CollectionUtil.isEmpty(actionInfo.events)) {
                        strings = actionInfo.events;
                        for (String item : strings) {
                            if (item == null) {
                                continue;
                            }
                            if (EventInfo.EVENT_ON_BACK_PRESSED.equals(item)) {
                                unregisterOnBackPressedEvent();
                            } else if (EventInfo.EVENT_ON_KEYBOARD_DISMISS.equals(item)) {
                                //该功能暂不支持
                            } else if (EventInfo.EVENT_ON_KEYBOARD_SHOW.equals(item)) {
                                //该功能暂不支持
                            } else if (EventInfo.EVENT_ON_WEBVIEW_VISIBLE.equals(item)) {
                                unregisterOnWebViewVisibleEvent();
                            } else if (EventInfo.EVENT_ON_WEBVIEW_INVISIBLE.equals(item)) {
                                unregisterOnWebViewInvisibleEvent();
                            }
                        }
                    } else {
                        if (EventInfo.EVENT_ON_BACK_PRESSED.equals(actionInfo.status)) {
                            strings.add(actionInfo.status);
                            unregisterOnBackPressedEvent();
                        } else {
                            // The unsubscribe-all path removes only the status and _EVENT_ALL
                            // keys, so callbacks stored under specific names remain.
                            strings.add(ALL_EVENT);
                            unregisterOnBackPressedEvent();
                            unregisterOnWebViewVisibleEvent();
                            unregisterOnWebViewInvisibleEvent();
                        }
                    }
                    unregisterEvent(strings);
                }
                // Any action value other than register or unregister still returns true and sends
                // no reply.
                return true;
            } else if (HANDLE_MSG_SWITCH.equals(action)) {
                // The settings screen is opened on the UI thread.
                runOnUiThread(() -> {
                    NotificationsUtils.openNotificationSettings(getActivity());
                });
                return true;
            }
            // Unknown actions return false without touching the callback.
            return false;
        } catch (Exception e) {
            String errorMsg = "error, exception occurred:" + e;
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(errorMsg));
            return false;
        }
    }

    public static class ActionInfo extends BeanEntity {

        public static final String ACTION_REGISTER = "register";
        public static final String ACTION_UNREGISTER = "unregister";

        private ActionInfo() {
        }

        public String action;
        public List<String> events;
        @Deprecated
        public String status;
    }

    public static class OnVisibleListenerImpl implements H5Host.OnVisibleListener {

        private H5Host.OnVisibleListener mOnVisibleListenerListener;
        private H5Host.OnVisibleListener mOnInVisibleListenerListener;

        private OnVisibleListenerImpl() {
        }

        public static void setOnVisibleListener2(OnVisibleListenerImpl onVisibleListenerImpl, H5Host.OnVisibleListener onVisibleListener) {
            onVisibleListenerImpl.mOnVisibleListenerListener = onVisibleListener;
        }

        public static void setOnInVisibleListener(OnVisibleListenerImpl onVisibleListenerImpl, H5Host.OnVisibleListener onVisibleListener) {
            onVisibleListenerImpl.mOnInVisibleListenerListener = onVisibleListener;
        }

        @Override public void onVisible() {
            if (mOnVisibleListenerListener != null) {
                mOnVisibleListenerListener.onVisible();
            }
        }

        @Override public void onInVisible() {
            if (mOnInVisibleListenerListener != null) {
                mOnInVisibleListenerListener.onInVisible();
            }
        }
    }
}
