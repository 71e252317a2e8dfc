/*
 * Lets the web page show or hide the host screen's bottom tab bar. handleExecute matches the
 * action name, and if the current activity implements CordovaBottomBar it posts showBottomBar or
 * hideBottomBar to that activity's UI thread. The plugin registers itself on the RxBus singleton
 * in initialize and unregisters in onDestroy, so those two calls are meant to pair up.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.i.CordovaBottomBar;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import com.melrefen.airlines.h5.host.PluginHost;

/**
 * H5 触发native显示或隐藏主页下方tab栏，参数为null
 *
 */
public class NativeBottomBarPlugin extends BaseCordovaPlugin {
	private static final String ACTION_SHOW_BOTTOM_BAR = "showBottomBar";
	private static final String ACTION_HIDE_BOTTOMBAR  = "hideBottomBar";

	@Override
	public void initialize(PluginHost pluginHost) {
		super.initialize(pluginHost);
		RxBus.get().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RxBus.get().unregister(this);
	}

	@Override
	protected boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args, @NonNull CallbackContext callbackContext) {
		// Stays false for an unknown action or when the activity does not implement
		// CordovaBottomBar, and no callback is sent in those cases.
		boolean ret = false;
		try {
			final Activity activity = getActivity();

			if (ACTION_SHOW_BOTTOM_BAR.equals(action)) {
				if (activity instanceof CordovaBottomBar) {
					final CordovaBottomBar cordovaBottomBar = (CordovaBottomBar) activity;
					// The change is posted rather than run here, so it happens after handleExecute
					// has already returned true; neither action sends a success callback.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cordovaBottomBar.showBottomBar();
						}
					});
					ret = true;
				}

			} else if (ACTION_HIDE_BOTTOMBAR.equals(action)) {
				if (activity instanceof CordovaBottomBar) {
					final CordovaBottomBar cordovaBottomBar = (CordovaBottomBar) activity;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							cordovaBottomBar.hideBottomBar();
						}
					});
					ret = true;
				}
			}

		} catch (Exception e) {
			// Any exception replies with its text as an error and leaves ret false.
			e.printStackTrace();
			callbackContext.error("error, exception occurred:" + e);
		}

		return ret;
	}
}
