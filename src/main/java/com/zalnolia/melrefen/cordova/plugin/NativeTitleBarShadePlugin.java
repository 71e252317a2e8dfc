/*
 * Lets the web page show or hide a shade layer over the title bar of the visible Cordova fragment.
 * For either action, handleExecute finds the visible MelrefenCordovaFragment through
 * NativeTitleBarPlugin and posts the change to the UI thread. There, the boolean result from
 * CordovaTitileLayoutHelper decides between a success reply and an error reply on the same
 * callback. Show reads a colour and alpha object from the first argument, and hide reads no
 * arguments.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import android.widget.LinearLayout;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.cordova.CordovaTitileLayoutHelper;
import com.zalnolia.melrefen.cordova.MelrefenCordovaFragment;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

public class NativeTitleBarShadePlugin extends BaseCordovaPlugin {
	private static final String ACTION_SHOW_SHADE = "showShade";
	private static final String ACTION_HIDE_SHADE = "hideShade";

	/**
	 * Exposes the LinearLayout used as the title shade; the handlers below read it from the
	 * fragment through getControlTitleShade.
	 */
	public interface H5ControlTitleShade {
		LinearLayout getControlTitleShade();
	}

	/**
	 * Gson target for the show argument. Both values stay strings, so
	 * {"color":"#CCCCCC","alpha":"0.3"} is handed to the helper as text.
	 */
	public class NativeTitleBarShadeInfo extends BeanEntity {
		/**
		 * 阴影色色值，如#CCCCCC
		 **/
		public String color;
		/**
		 * 透明度，如0.3
		 **/
		public String alpha;
	}

	@Override
	protected boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args, @NonNull final CallbackContext callbackContext) {
		boolean ret = false;
		try {
			if (ACTION_SHOW_SHADE.equals(action)) {
				final Activity activity = cordova.getActivity();
				if (activity instanceof FragmentActivity) {
					// Only the currently visible MelrefenCordovaFragment is affected. If there is
					// none, ret stays false and no callback is sent.
					final MelrefenCordovaFragment cordovaFragment = NativeTitleBarPlugin.getVisibleMelrefenCordovaFragment((FragmentActivity) activity);
					if (cordovaFragment != null) {
						// A missing first argument makes args.getString throw before anything is
						// posted, so the call lands in the catch block with ret still false.
						final NativeTitleBarShadeInfo titleBarShadeInfo = GsonWrap.fromJson(args.getString(0), NativeTitleBarShadeInfo.class);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Runs on the UI thread, so the success or error reply reaches the
								// page asynchronously, after handleExecute has returned true.
								if (CordovaTitileLayoutHelper.showShade(cordovaFragment.getControlTitleShade(), titleBarShadeInfo)) {
									callbackContext.success(CordovaResponseUtil.createSucceedResponse(new Object()));
								} else {
									callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("show shade failed"));
								}
							}
						});

						ret = true;
					}
				}

			} else if (ACTION_HIDE_SHADE.equals(action)) {
				final Activity activity = cordova.getActivity();
				if (activity instanceof FragmentActivity) {
					final MelrefenCordovaFragment cordovaFragment = NativeTitleBarPlugin.getVisibleMelrefenCordovaFragment((FragmentActivity) activity);
					if (cordovaFragment != null) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Hide passes no shade info, only the layout taken from the
								// fragment at the time the runnable runs.
								if (CordovaTitileLayoutHelper.hideShade(cordovaFragment.getControlTitleShade())) {
									callbackContext.success(CordovaResponseUtil.createSucceedResponse(new Object()));
								} else {
									callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("hide shade failed"));
								}
							}
						});

						ret = true;
					}
				}
			}

		} catch (Exception e) {
			// Covers both branches: the exception text goes back as an error and the method
			// returns false.
			e.printStackTrace();
			callbackContext.error("error, exception occurred:" + e);
		}

		return ret;
	}
}
