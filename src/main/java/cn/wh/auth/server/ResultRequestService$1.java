/*
 * A Runnable that starts an Intent for a result through ResultRequestService's event-dispatch
 * fragment. On first use it creates that fragment from the service's activity and stores it back
 * in the service, so later runs reuse the cached fragment.
 */
package cn.wh.auth.server;

import android.content.Intent;

import com.fort.andJni.JniLib1773859712;

class ResultRequestService$1 implements Runnable {
    ResultRequestService this$0;
    ResultRequestService.Callback val$callback;
    Intent val$intent;

    @Override
    public void run() {
        // The lookup runs inside run, so it happens on whichever thread the Runnable is executed
        // on.
        if (this$0.fragment == null) {
            ResultRequestService service = this$0;
            service.fragment = service.getEventDispatchFragment(service.activity);
        }
        this$0.fragment.startForResult(val$intent, val$callback);
    }

    // 字段赋值由原生层完成
    public ResultRequestService$1(ResultRequestService resultRequestService, Intent intent, ResultRequestService.Callback callback) {
        JniLib1773859712.cV(this, resultRequestService, intent, callback, 24);
    }
}
