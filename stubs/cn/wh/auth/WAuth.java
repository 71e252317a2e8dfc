// Stand-in for the national network-identity auth SDK (cn.wh.auth), an outside SDK that no registry serves: only the members the app calls.
// No authentication runs here: every request is answered with a failed result.
package cn.wh.auth;

import android.app.Activity;

import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuth {
    public static final String RESULT_UNAVAILABLE = "C9999999";

    protected final Activity activity;
    protected final WParams params;

    public WAuth(Activity activity, WParams params) {
        this.activity = activity;
        this.params = params;
    }

    public void getAuthResult(OnCallBack onCallBack) {
        if (onCallBack != null) {
            onCallBack.onResult(new Result(RESULT_UNAVAILABLE, "auth sdk unavailable", null));
        }
    }
}
