/*
 * Cordova plugin that answers two synchronous actions from the web page. getBrightness reports the
 * system brightness setting scaled to 0 to 1. setBrightness changes only the current activity
 * window's brightness. handleSyncCall parses the first argument as a JSON object holding a
 * brightness string, maps values in (0, 1] onto the 0 to 255 scale and passes them to
 * changeAppBrightness, and any other value restores the system default. Window changes are posted
 * to the UI thread, and unknown actions get an error response.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrightnessPlugin extends BaseCordovaPlugin {
    private static final String ACTION_GET_BRIGHTNESS = "getBrightness";
    private static final String ACTION_SET_BRIGHTNESS = "setBrightness";


    /**
     * 取得系统当前亮度
     */
    private int getSystemBrightness() {
        // Returns -1 when there is no activity and 0 when the setting cannot be read; otherwise it
        // returns the stored value, normally 0 to 255.
        int systemBrightness = -1;
        Context context = getActivity();
        if (context == null) {
            return systemBrightness;
        }
        try {
            systemBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            systemBrightness = 0;
        }
        return systemBrightness;
    }

    /**
     * 设置当前窗口亮度
     *
     * @param progress 为 -1 时恢复系统亮度，否则按 0 到 255 的取值设置（不大于 0 时按 1 处理）
     */
    public void changeAppBrightness(int progress) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        if (progress == -1)
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        else {
            if (progress <= 0) {
                progress = 1;
            }
            // Example: progress 128 gives 128/255, about 0.502. Progress 0 becomes 1, about
            // 0.0039, so the window is never set fully dark.
            lp.screenBrightness = Float.valueOf(progress) / 255;
        }
        // The attributes are prepared on the calling thread but applied on the UI thread, so this
        // method can return before the change is visible.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                window.setAttributes(lp);
            }
        });
    }


    @Override
    public String handleSyncCall(@NonNull String action, @NonNull JSONArray args) throws Exception {
        String errorCallback = CordovaResponseUtil.createErrorResponse("execute error");
        if (ACTION_GET_BRIGHTNESS.equals(action)) {
            HashMap<String, Object> resultMap = new HashMap<>();
            HashMap<String, String> brightness = new HashMap<>();

            resultMap.put("result", brightness);
            // Example: a system value of 128 is reported as "0.5019608". With no activity, -1/255
            // yields a small negative value.
            brightness.put("brightness", String.valueOf((float) getSystemBrightness() / 255) + "");
            return CordovaResponseUtil.createSucceedResponse(resultMap);
        } else if (ACTION_SET_BRIGHTNESS.equals(action)) {
            // A missing argument, malformed JSON, a missing brightness key or a non-numeric string
            // all throw, and the exception propagates to the caller.
            String argStr = args.getString(0);
            JSONObject object = new JSONObject(argStr);
            String brightness = object.getString("brightness");
            if (brightness != null) {
                // Example: "0.5" gives (int)(127.5) = 127, and "0.001" gives 0, which
                // changeAppBrightness raises to 1. "0", negative values and "1.5" restore the
                // system brightness.
                float currentb = Float.parseFloat(brightness);
                "brighttest..==>>set bright = ".concat(String.valueOf(currentb));
                //取0-1.0，超出范围后改为系统亮度
                if (currentb > 0 && currentb <= 1.0f) {
                    changeAppBrightness((int) (currentb * 255));
                    return CordovaResponseUtil.createSucceedResponse("setBrightness execute succeed");
                } else {
                    changeAppBrightness(-1);
                    return CordovaResponseUtil.createSucceedResponse("setBrightness execute succeed change to default sys light");
                }
            }
        }
        // Reached for any action other than the two above.
        return errorCallback;


    }
}
