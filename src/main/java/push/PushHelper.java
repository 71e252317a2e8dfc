/*
 * Static push helpers that take a UserAction and a Context along with a message, a response or an
 * object. As shown, each method returns without using its arguments.
 */
package push;

import android.content.Context;

import com.ixrenix.ipush.core.IPushUserActionListener;
import com.ixrenix.ipush.core.http.response.CommonResponse;
import com.ixrenix.ipush.core.v4.UserAction;

public abstract class PushHelper {

    public static void sendMessage(UserAction userAction, Context context, String type, String title, String message) {

    }

    public static void handleResponse(UserAction userAction, Context context, String cmd, String info, CommonResponse commonResponse) {

    }

    public static void sendObject(UserAction userAction, Context context, Object obj, IPushUserActionListener iPushUserActionListener) {

    }

}
