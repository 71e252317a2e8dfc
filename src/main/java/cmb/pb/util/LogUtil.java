package cmb.pb.util;

import android.util.Log;

/** Log output of the bank keyboard. */
public final class LogUtil {
	private LogUtil() {
	}

	public static void error(String tag, String message, Throwable e) {
		Log.e(tag, message, e);
	}
}
