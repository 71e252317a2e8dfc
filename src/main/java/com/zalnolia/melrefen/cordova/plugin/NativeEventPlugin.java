/*
 * Lets the web page subscribe to native events through the listenEvent action, and opens the
 * system notification settings through handleMsgSwitch. Each register call stores the caller's
 * CallbackContext under every requested event name in mEventCallbackMap. It also switches on the
 * matching native hook: the OnBackPressedCallback on the host, or one of the two slots of
 * OnVisibleListenerImpl. When a hook fires, it builds an EventInfo, serialises it with
 * CordovaResponseUtil and hands it to handleEvent, which sends it to the callbacks stored under
 * that name or under ALL_EVENT. The plugin stays registered on RxBus from initialize until
 * onDestroy.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.OnBackPressedCallback;

import com.melrefen.airlines.h5.host.PluginHost;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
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

public class NativeEventPlugin extends BaseCordovaPlugin {

    /**
     * Catch-all key, added when register or unregister arrives without an events list and with a
     * status other than onBackPressed.
     */
    private static final String ALL_EVENT = "_EVENT_ALL";
    private static final String HANDLE_MSG_SWITCH = "handleMsgSwitch";
    private static final String ACTION_LISTEN_EVENT = "listenEvent";

    private OnVisibleListenerImpl mOnVisibleListener = new OnVisibleListenerImpl();

    /**
     * Maps an event name to the callback that receives its payloads. A later register for the same
     * name replaces the earlier callback. A null key is stored when register has neither events
     * nor status.
     */
    private Map<String, CallbackContext> mEventCallbackMap = new HashMap<>();

    /**
     * Payload sent to the page. Both constructors set status to the same string as event, and
     * business is carried alongside when given.
     */
    private static class EventInfo<B> {
        public static final String EVENT_ON_BACK_PRESSED = "onBackPressed";
        public static final String EVENT_ON_KEYBOARD_DISMISS = "onKeyboardDismiss";
        public static final String EVENT_ON_KEYBOARD_SHOW = "onKeyboardShow";
        public static final String EVENT_ON_WEBVIEW_VISIBLE = "onWebViewVisible";
        public static final String EVENT_ON_WEBVIEW_INVISIBLE = "onWebViewInvisible";

        public String event;
        @Deprecated
        public String status;
        public B business;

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
     * Parsed by GsonWrap from the first listenEvent argument. action chooses register or
     * unregister, events lists the names, and status names a single event when events is empty.
     */
    private static class ActionInfo extends BeanEntity {
        public static final String ACTION_REGISTER = "register";
        public static final String ACTION_UNREGISTER = "unregister";

        public String action;
        @Deprecated
        public String status;
        public List<String> events;
    }

    @Override
    public void initialize(PluginHost cordova) {
        super.initialize(cordova);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected boolean handleExecute(String action, CordovaArgs cordovaArgs, CallbackContext callbackContext) {

        try {
            if (ACTION_LISTEN_EVENT.equals(action)) {
                String actionArg = cordovaArgs.getString(0);
                ActionInfo actionInfo = GsonWrap.fromJson(actionArg, ActionInfo.class);
                // Without an events list, the status name is registered. A status of onBackPressed
                // enables only the back hook, and its doubled entry collapses to one map key. Any
                // other status also registers ALL_EVENT and enables every hook. For example,
                // register with status onWebViewVisible stores the callback under both
                // onWebViewVisible and ALL_EVENT.
                if (ActionInfo.ACTION_REGISTER.equals(actionInfo.action)) {
                    List<String> eventsRegister = new ArrayList<>();
                    if (CollectionUtil.isEmpty(actionInfo.events)) {
                        eventsRegister.add(actionInfo.status);
                    } else {
                        eventsRegister = actionInfo.events;
                    }

                    if (CollectionUtil.isEmpty(actionInfo.events)) {
                        if (EventInfo.EVENT_ON_BACK_PRESSED.equals(actionInfo.status)) {
                            eventsRegister.add(actionInfo.status);
                            registerOnBackPressedEvent();
                        } else {
                            eventsRegister.add(ALL_EVENT);
                            registerOnBackPressedEvent();
                            registerOnKeyboardDismissEvent();
                            registerOnWebViewVisibleEvent();
                            registerOnWebViewInvisibleEvent();
                        }
                    } else {
                        eventsRegister = actionInfo.events;
                        // Null and unrecognised names get no hook but still become map keys
                        // through registerEvent.
                        for (String event : actionInfo.events) {
                            if (event == null) {
                            } else if (EventInfo.EVENT_ON_BACK_PRESSED.equals(event)) {
                                registerOnBackPressedEvent();
                            } else if (EventInfo.EVENT_ON_KEYBOARD_DISMISS.equals(event)) {
                                registerOnKeyboardDismissEvent();
                            } else if (EventInfo.EVENT_ON_WEBVIEW_VISIBLE.equals(event)) {
                                registerOnWebViewVisibleEvent();
                            } else if (EventInfo.EVENT_ON_WEBVIEW_INVISIBLE.equals(event)) {
                                registerOnWebViewInvisibleEvent();
                            }
                        }
                    }
                    registerEvent(eventsRegister, callbackContext);

                } else if (ActionInfo.ACTION_UNREGISTER.equals(actionInfo.action)) {
                    // Mirrors register. Without an events list, the status name is removed; unless
                    // status is onBackPressed, ALL_EVENT is removed too and the back and both
                    // visibility hooks are turned off. Keyboard names in a list are removed from
                    // the map but have no hook to switch off.
                    List<String> eventsUnregister = new ArrayList<>();
                    if (CollectionUtil.isEmpty(actionInfo.events)) {
                        eventsUnregister.add(actionInfo.status);
                    } else {
                        eventsUnregister = actionInfo.events;
                    }

                    if (CollectionUtil.isEmpty(actionInfo.events)) {
                        if (EventInfo.EVENT_ON_BACK_PRESSED.equals(actionInfo.status)) {
                            eventsUnregister.add(actionInfo.status);
                            unregisterOnBackPressedEvent();
                        } else {
                            eventsUnregister.add(ALL_EVENT);
                            unregisterOnBackPressedEvent();
                            unregisterOnWebViewVisibleEvent();
                            unregisterOnWebViewInvisibleEvent();
                        }
                    } else {
                        eventsUnregister = actionInfo.events;
                        for (String event : actionInfo.events) {
                            if (event == null) {
                            } else if (EventInfo.EVENT_ON_BACK_PRESSED.equals(event)) {
                                unregisterOnBackPressedEvent();
                            } else if (EventInfo.EVENT_ON_KEYBOARD_DISMISS.equals(event)) {
                            } else if (EventInfo.EVENT_ON_KEYBOARD_SHOW.equals(event)) {
                            } else if (EventInfo.EVENT_ON_WEBVIEW_VISIBLE.equals(event)) {
                                unregisterOnWebViewVisibleEvent();
                            } else if (EventInfo.EVENT_ON_WEBVIEW_INVISIBLE.equals(event)) {
                                unregisterOnWebViewInvisibleEvent();
                            }
                        }
                    }
                    unregisterEvent(eventsUnregister);

                }
                // Returned for listenEvent whatever the action field held.
                return true;
            } else if (HANDLE_MSG_SWITCH.equals(action)) {
                // Opens the system notification settings from the current Activity; the callback
                // is not completed here.
                Activity activity = getActivity();
                NotificationsUtils.openNotificationSettings(activity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failure to parse the argument, is reported on the same
            // callback and makes the method return false.
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("error, exception occurred:" + e));
        }
        return false;
    }

    /**
     * Every name in the list shares the one CallbackContext.
     */
    private void registerEvent(List<String> eventNameList, CallbackContext context) {
        if (CollectionUtil.isEmpty(eventNameList)) {
            return;
        }
        for (String event : eventNameList) {
            mEventCallbackMap.put(event, context);
        }
    }

    /**
     * Removes only map entries; the caller turns off the native hooks.
     */
    private void unregisterEvent(List<String> eventNameList) {
        if (CollectionUtil.isEmpty(eventNameList)) {
            return;
        }
        for (String event : eventNameList) {
            mEventCallbackMap.remove(event);
        }
    }

    /**
     * The loop is reached only when eventName itself is registered or a catch-all callback is
     * stored under ALL_EVENT. Past that, both exact-name and ALL_EVENT callbacks are sent the data.
     */
    private boolean handleEvent(String eventName, String dataString) {
        if (!mEventCallbackMap.containsKey(eventName)) {
            if (!mEventCallbackMap.containsKey(ALL_EVENT)) {
                return false;
            }
        }

        boolean eventTriggerd = false;
        Set<String> regeiserEventNameSet = mEventCallbackMap.keySet();
        if (CollectionUtil.isEmpty(regeiserEventNameSet)) {
            return eventTriggerd;
        }

        // Callbacks registered for ALL_EVENT receive every event.
        for (String regeiserEventName : regeiserEventNameSet) {
            if (TextUtils.isEmpty(regeiserEventName)) {
                continue;
            }
            // A callback stored under both eventName and ALL_EVENT is sent the data twice. This
            // happens after a status-only register of that same event.
            if (regeiserEventName.equals(eventName)
                    || regeiserEventName.equals(ALL_EVENT)) {
                CallbackContext context = mEventCallbackMap.get(regeiserEventName);
                if (context != null) {
                    context.sendPluginResult(dataString);
                    eventTriggerd = true;
                }
            }
        }
        return eventTriggerd;
    }

    /**
     * Created disabled. registerOnBackPressedEvent enables it and installs it on the host, so a
     * back press reaches the page as an onBackPressed event.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            String event = EventInfo.EVENT_ON_BACK_PRESSED;
            EventInfo eventInfo = new EventInfo(event);
            String dataString = CordovaResponseUtil.createSucceedResponse(eventInfo);
            handleEvent(eventInfo.event, dataString);
        }
    };

    private void registerOnBackPressedEvent() {
        onBackPressedCallback.setEnabled(true);
        getH5Host().setOnBackPressedCallback(onBackPressedCallback);
    }

    private void unregisterOnBackPressedEvent() {
        onBackPressedCallback.setEnabled(false);
        // Disabling the callback and clearing the host's reference both stop back presses from
        // being forwarded.
        getH5Host().setOnBackPressedCallback((OnBackPressedCallback) null);
    }


    private void registerOnKeyboardDismissEvent() {
        getActivity();
    }

    private void registerOnKeyboardShowEvent() {
        getActivity();
    }

    private void unregisterOnKeyboardShowEvent() {
        getActivity();
    }

    private void registerOnWebViewVisibleEvent() {
        // Only onVisible does anything here. Each register and unregister call passes the same
        // OnVisibleListenerImpl to addListener, and which slots are non-null decides what it
        // forwards.
        mOnVisibleListener.mOnVisibleListenerListener = new PluginHost.SdkSwitches() {
            @Override
            public void onVisible() {
                String event = EventInfo.EVENT_ON_WEBVIEW_VISIBLE;
                EventInfo eventInfo = new EventInfo(event);
                String dataString = CordovaResponseUtil.createSucceedResponse(eventInfo);
                handleEvent(eventInfo.event, dataString);
            }

            @Override
            public void onInVisible() {

            }
        };
        getH5Host().addListener(mOnVisibleListener);
    }

    private void unregisterOnWebViewVisibleEvent() {
        // Clearing the slot stops forwarding even if the host still holds the listener object.
        mOnVisibleListener.mOnVisibleListenerListener = null;
        getH5Host().addListener(mOnVisibleListener);
    }

    private void registerOnWebViewInvisibleEvent() {
        mOnVisibleListener.mOnInVisibleListenerListener = new PluginHost.SdkSwitches() {
            @Override
            public void onVisible() {

            }

            @Override
            public void onInVisible() {
                String event = EventInfo.EVENT_ON_WEBVIEW_INVISIBLE;
                EventInfo eventInfo = new EventInfo(event);
                String dataString = CordovaResponseUtil.createSucceedResponse(eventInfo);
                handleEvent(eventInfo.event, dataString);
            }
        };
        getH5Host().addListener(mOnVisibleListener);
    }

    private void unregisterOnWebViewInvisibleEvent() {
        mOnVisibleListener.mOnInVisibleListenerListener = null;
        getH5Host().addListener(mOnVisibleListener);
    }

    /**
     * Fans the host's visibility callbacks out to two slots that are set independently, so visible
     * and invisible subscriptions can be turned on and off separately.
     */
    private static class OnVisibleListenerImpl implements PluginHost.SdkSwitches {

        private PluginHost.SdkSwitches mOnVisibleListenerListener;
        private PluginHost.SdkSwitches mOnInVisibleListenerListener;

        @Override
        public void onVisible() {
            if (mOnVisibleListenerListener != null) {
                mOnVisibleListenerListener.onVisible();
            }
        }

        @Override
        public void onInVisible() {
            if (mOnInVisibleListenerListener != null) {
                mOnInVisibleListenerListener.onInVisible();
            }
        }
    }
}
