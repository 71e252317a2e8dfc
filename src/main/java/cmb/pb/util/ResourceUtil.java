package cmb.pb.util;

import android.content.Context;

/**
 * Looks the keyboard's resources up by type and name in the host app's package, so the widget
 * needs no R class of its own. 0 when there is no such resource.
 */
public final class ResourceUtil {
	private ResourceUtil() {
	}

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
