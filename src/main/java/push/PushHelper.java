package push;

import android.content.Context;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.v4.o00oO0o;

/**
 * Abstract with only static methods, so it is used only through those methods and never
 * instantiated.
 */
public abstract class PushHelper {

    public static void sendMessage(o00oO0o userAction, Context context, String type, String title, String message) {

    }

    public static void handleResponse(o00oO0o userAction, Context context, String cmd, String info, CommonResponse commonResponse) {

    }

    public static void sendObject(o00oO0o userAction, Context context, Object obj, IPushUserActionListener iPushUserActionListener) {

    }

}
