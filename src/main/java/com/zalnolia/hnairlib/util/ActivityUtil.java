package com.zalnolia.hnairlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity相关处理的工具类
 */
public class ActivityUtil {

	/**
	 * 判断页面是否存活
	 */
	public static boolean isActivityAlive(Activity activity) {
		// A page counts as alive only with a window and neither destroyed nor finishing.
		if (activity != null && activity.getWindow() != null
				&& !activity.isDestroyed()
				&& !activity.isFinishing()) {
			return true;
		}
		return false;
	}


	/**
	 * The Activity behind the context, unwrapping ContextWrappers; the context itself when none is found.
	 */
	public static Context getActivityContext(Context context) {
		Context c = context;
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? c : context;
	}

}
