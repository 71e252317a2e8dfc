/*
 * Forwards timed analytics events from the web page to AnalyticsTracker. The first argument is
 * parsed as a StatisticsInfo, and depending on the action, an event is started with its key and
 * optional count or ended by its key. No success callback is sent; only an exception produces an
 * error reply.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.selnotro.common.bean.BeanEntity;
import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.common.AnalyticsTracker;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

/**
 * H5统计，目前主要用于友盟统计插件
 *
 */
public class UmengStatisticsPlugin extends BaseCordovaPlugin {
	private static final String STATISTICS_EVENT_START = "statistics_event_start";
	private static final String STATISTICS_EVENT_END   = "statistics_event_end";

	/**
	 * Gson target for the argument, e.g. {"eventKey":"Check_Baggage_Weight"}; countKey is null
	 * when the JSON omits it.
	 */
	public class StatisticsInfo extends BeanEntity {
		/** 统计事件ID，如"Check_Baggage_Weight" **/
		String eventKey;
		/** 统计数目，可选值 **/
		String countKey = null;
	}

	@Override
	protected boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args, @NonNull CallbackContext callbackContext) {
		boolean ret = false;
		try {
			Activity activity = getActivity();
			// Parsed before the action is checked, so a missing argument throws here even for an
			// unknown action.
			StatisticsInfo statisticsInfo = GsonWrap.fromJson(args.getString(0), StatisticsInfo.class);
			if (statisticsInfo != null) {
				if (STATISTICS_EVENT_END.equals(action)) {
					AnalyticsTracker.getInstance(activity).endEvent(statisticsInfo.eventKey);
				} else if (STATISTICS_EVENT_START.equals(action)) {
					AnalyticsTracker.getInstance(activity).startEvent(statisticsInfo.eventKey, statisticsInfo.countKey);
				}
			}

			// Also true when parsing gave null or the action matched neither constant; those calls
			// do nothing and get no reply.
			ret = true;

		} catch (Exception e) {
			e.printStackTrace();
			// The exception text goes back as an error and ret stays false.
			callbackContext.error("error, exception occurred:" + e);
		}

		return ret;
	}
}
