/*
 * Cordova plugin answering getBrightness and setBrightness synchronously with a response string.
 * getBrightness reports a fixed 0.0 as a string, while setBrightness reads a "brightness" fraction
 * from a JSON argument and hands changeAppBrightness either a 0 to 255 level or -1.
 * changeAppBrightness edits the layout params of the activity window and applies them on the UI
 * thread, so only this window changes, not the system setting.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * android get brightness
 *
 */
public class BrightnessPlugin extends BaseCordovaPlugin {

    /**
     * 查询亮度的方法名称
     */
    private static final String ACTION_GET_BRIGHTNESS = "getBrightness";
    /**
     * 设置亮度的方法名称
     */
    private static final String ACTION_SET_BRIGHTNESS = "setBrightness";

    @Override
    protected String handleSyncCall(String action, JSONArray args) {
        // The base method declares no checked exceptions: a JSON error goes on unchecked.
        try {
        // Any action name other than the two constants gets this error response.
        String result = CordovaResponseUtil.createErrorResponse("execute error");

        if (ACTION_GET_BRIGHTNESS.equals(action)) {
            Map dataMap = new HashMap();

            Map resultMap = new HashMap();
            // 始终返回 0.0，不读取系统亮度
            int systemBrightness = 0;
            resultMap.put("brightness", Float.toString((systemBrightness) / 255f));

            dataMap.put("result", resultMap);

            result = CordovaResponseUtil.createSucceedResponse(dataMap);
        }
        else if(ACTION_SET_BRIGHTNESS.equals(action)){
            JSONObject json = new JSONObject(args.getString(0));

            // A missing key makes getString throw JSONException, rethrown below as
            // IllegalArgumentException.
            String brightness = json.getString("brightness");
            if(brightness != null){//将亮度百分比 转换成window亮度比例系数

                // A non-numeric value makes parseFloat throw NumberFormatException, which this
                // method does not catch.
                float bright  = Float.parseFloat(brightness);

                // Only the range (0, 1] counts as a level: 0.5 becomes (int) 127.5 = 127, while 0,
                // negatives and values above 1 send -1 to restore the system default.
                if(bright > 0 && bright <= 1){
                    changeAppBrightness((int)(255 * bright));
                    result = CordovaResponseUtil.createSucceedResponse("setBrightness execute succeed");
                } else {
                    changeAppBrightness(-1);
                    result = CordovaResponseUtil.createSucceedResponse("setBrightness execute succeed change to default sys light");
                }

            }

        }

        return result;
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 获得系统亮度
     *
     * @return 亮度值
     */
    private int getSystemBrightness() {
        Activity activity = getActivity();
        if(activity == null){
            return  -1;
        }
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 亮度设置
     *
     * @param newBrightness 新的亮度值（0~255）,-1为恢复系统亮度
     */
    public void changeAppBrightness(int newBrightness) {
        // Without an activity nothing changes, and the caller still gets its succeed response.
        Activity activity = getActivity();
        if(activity == null){
            return;
        }

        final Window window = activity.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        if (newBrightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Any level at or below 0 other than -1 is raised to 1, so the window is never set to
            // 0; for example 127 gives 127 / 255, about 0.498.
            newBrightness = (newBrightness <= 0) ? 1 : newBrightness;
            lp.screenBrightness = (float) newBrightness / 255f;
        }
        // Window attributes are applied on the UI thread; the runnable applies the same lp object
        // changed just above.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                window.setAttributes(lp);
            }
        });
    }
}
